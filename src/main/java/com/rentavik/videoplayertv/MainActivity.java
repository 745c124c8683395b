/*
 * Inflates the main layout and keeps a reference to the category progress bar so the hosted browse
 * fragment can hide it.
 */
package com.rentavik.videoplayertv;

import android.os.Bundle;
import android.widget.ProgressBar;

import arm.workout.biceps.exercise.R;

import c.m.b.p;

/**
 * 首页，列表界面
 */
public class MainActivity extends p {

    /**
     * MainFragment casts its host to MainActivity and hides this bar once cached or freshly
     * fetched rows are shown.
     */
    public ProgressBar categoryProgress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        categoryProgress = findViewById(R.id.main_activity_category_progress);
    }
}
