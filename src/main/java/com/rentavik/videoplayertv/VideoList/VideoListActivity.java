/*
 * Inflates the video grid layout and keeps its progress bar in a public field; findViewById only
 * works after setContentView has inflated the layout.
 */
package com.rentavik.videoplayertv.VideoList;

import android.os.Bundle;
import android.widget.ProgressBar;

import arm.workout.biceps.exercise.R;

import c.m.b.p;

public class VideoListActivity extends p {
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_list_grid);
        this.progressBar = (ProgressBar) findViewById(R.id.video_category_progress);
    }
}
