/*
 * Hosts an error screen: on creation it adds an ErrorFragment and then a LoadingFragment to the
 * same container, so the spinner is stacked over the error content. It then posts a
 * BrowseErrorRunnable, built with this activity, to run three seconds later on the main thread's
 * handler.
 */
package com.rentavik.videoplayertv;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import arm.workout.biceps.exercise.R;

import video.browse.ui.BrowseErrorRunnable;
import video.browse.ui.ErrorFragment;

/**
 * Shows the error fragment with a loading spinner on top of it.
 * 错误
 */
public class BrowseErrorActivity extends Activity {

    //浏览
    public ErrorFragment browseFragment;
    /**
     * Added after browseFragment in its own transaction, so it goes into the same container above
     * the error fragment.
     */
    public LoadingFragment loadingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置主界面
        setContentView(R.layout.activity_main);

        browseFragment = new ErrorFragment();
        //浏览
        getFragmentManager().beginTransaction()
                .add(R.id.main_browse_fragment, browseFragment)
                .commit();

        loadingFragment = new LoadingFragment();
        //加载
        getFragmentManager().beginTransaction()
                .add(R.id.main_browse_fragment, loadingFragment)
                .commit();
        //delay
        new Handler().postDelayed(new BrowseErrorRunnable(this), 3000);
    }

    //加载界面Fragment，并显示progressBar
    public static class LoadingFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ProgressBar progressBar = new ProgressBar(container.getContext());
            // Only a FrameLayout parent gets the fixed 100 by 100 pixel, centered size; any other
            // parent keeps the progress bar's default layout.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(100, 100, Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }
            return progressBar;
        }
    }

}
