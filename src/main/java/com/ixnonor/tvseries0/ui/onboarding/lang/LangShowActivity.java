/*
 * Shows a dark-backed screen whose only content is a guided-step fragment added as root, and turns
 * Back into a return to the onboarding activity that clears the activities above it.
 */
package com.ixnonor.tvseries0.ui.onboarding.lang;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity;

public class LangShowActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {

        Intent i = new Intent(LangShowActivity.this, OnBoardingMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21272A")));
        // On recreation the fragment manager restores the root fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        GuidedStepSupportFragment.addAsRoot(this, new DialogExampleFragment(), android.R.id.content);

    }
}
