/*
 * Shows the page_list_row layout and, once it is on screen, logs a homePageLoaded analytics event
 * that carries the saved language and the Android TV device label.
 */
package com.rentavik.videoplayertv.Main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import arm.workout.biceps.exercise.R;

import c.m.b.p;

import com.google.firebase.analytics.FirebaseAnalytics;

public class PageAndListRowActivity extends p {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_list_row);
        // This is the package-named preferences file that the fragments also read; when lang was
        // never saved, en is logged.
        SharedPreferences pref = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Obtain the FirebaseAnalytics instance.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("language",
                    pref.getString("lang", "en"));
            bundle.putString("device",
                    "Android TV");
        // Any exception while building or sending the event is printed and ignored, so the screen
        // still loads.
        FirebaseAnalytics.getInstance(this).a_4.b(null,
                "homePageLoaded", bundle, false, true, null);
        }catch (Exception e){e.printStackTrace();}

    }
}
