/*
 * Inflates the favorites grid layout when created and looks up the progress bar view in it.
 */
package com.rentavik.videoplayertv.Favorite;

import android.os.Bundle;
import android.widget.ProgressBar;

import arm.workout.biceps.exercise.R;

import c.m.b.p;

public class FavListActivity extends p {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_list_grid);

        ProgressBar progressbar = (ProgressBar) findViewById(R.id.video_category_progress);

    }

}
