/*
 * Inflates the home grid layout and keeps its progress bar in a public field for the grid fragment
 * to hide.
 */
package com.rentavik.videoplayertv.Home;

import android.os.Bundle;
import android.widget.ProgressBar;

import arm.workout.biceps.exercise.R;

import c.m.b.p;

public class HomeGridActivity extends p {

    /**
     * Set in onCreate and null before that. GridHomeFragment hides it once cached home data
     * exists.
     */
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_grid);

        progressBar = (ProgressBar) findViewById(R.id.category_progress);

    }



}
