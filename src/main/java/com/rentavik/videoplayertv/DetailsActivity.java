/*
 * Shows the details layout and nothing else; all content comes from activity_details.
 */
package com.rentavik.videoplayertv;

import android.app.Activity;
import android.os.Bundle;

import arm.workout.biceps.exercise.R;

public class DetailsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details);
    }
}
