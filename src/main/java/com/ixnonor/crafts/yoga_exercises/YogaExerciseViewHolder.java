/*
 * Holds the child views of one list row so a RecyclerView adapter can fill them in without
 * searching the row again. The constructor looks up every field once from the inflated row, and
 * the same holder is reused as rows scroll.
 */
package com.ixnonor.crafts.yoga_exercises;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.R;

public class YogaExerciseViewHolder extends RecyclerView.ViewHolder {
    LinearLayout mainsetRootView;
    /**
     * Package-private, so code in this package can set text on these views directly.
     */
    TextView exerciseNameTextView,intensityTextView,totalTimeTextView,mainSetTextViewHead,durationTextView,levelText,bottom_desc_text;
    ImageView dietTopImage;
    Button startButton;
    RelativeLayout topLayout;

    /**
     * A nested list inside the row, which its own adapter would fill.
     */
    RecyclerView exerciseSubRV;
    public YogaExerciseViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup runs only when the holder is built, not on every bind.
        mainsetRootView=itemView.findViewById(R.id.mainsetRootView);
        dietTopImage=itemView.findViewById(R.id.dietTopImage);
        exerciseNameTextView=itemView.findViewById(R.id.exerciseNameTextView);
        mainSetTextViewHead=itemView.findViewById(R.id.mainSetTextViewHead);
        bottom_desc_text=itemView.findViewById(R.id.bottom_desc_text);
        intensityTextView=itemView.findViewById(R.id.intensityTextView);
        levelText=itemView.findViewById(R.id.levelText);
        totalTimeTextView=itemView.findViewById(R.id.totalTimeTextView);
        topLayout=itemView.findViewById(R.id.topLayout);
        // This id comes from the arm.workout.biceps.exercise R class, not com.ixnonor.crafts.R;
        // findViewById returns null when the id isn't in this row's layout.
        startButton=itemView.findViewById(arm.workout.biceps.exercise.R.id.startButton);
        exerciseSubRV=itemView.findViewById(R.id.exerciseSubRV);
    }
}
