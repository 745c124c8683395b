/*
 * Plays one workout in a WebView that loads a player page from the app's assets, passing the
 * workout's fields as query parameters. dispatchKeyEvent turns remote keys into JavaScript calls
 * on that page, using the playerView that onCreate sets.
 */
package com.ixnonor.tvseries0.ui.pages;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixnonor.tvseries0.databinding.ActivityVideoPlayerPageBinding;
import com.ixnonor.tvseries0.models.Workout;

public class VideoPlayerPage extends FragmentActivity
{
    /**
     * Set in onCreate; dispatchKeyEvent checks it before running any script.
     */
    public WebView playerView = null;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back closes the activity on key-down only; its key-up falls through to return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.finish();
            }
        } else {
            // Only key-down events are acted on. Key-up events, and any key arriving while
            // the WebView is still null, return false so default handling still applies.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (playerView != null) {
                    int keyCode = event.getKeyCode();
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        // Map remote keys to the web player's JavaScript controls
                        String script;
                        // The media play/pause key and DPAD center both run playOrPause(); DPAD up
                        // and down both run peekInformation().
                        if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    script = "peekInformation()";
                                    break;
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    script = "rewindSeek()";
                                    break;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    script = "forwardSeek()";
                                    break;
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    script = "playOrPause()";
                                    break;
                                // Unmapped keys are consumed without running a script, so default
                                // handling never sees them once the WebView exists.
                                default:
                                    return true;
                            }
                        } else {
                            script = "playOrPause()";
                        }
                        // The script runs in the loaded page and its result is discarded, since no
                        // callback is given.
                        playerView.evaluateJavascript(script, null);
                    } else {
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every key-down handled here is consumed.
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityVideoPlayerPageBinding binding = ActivityVideoPlayerPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // dispatchKeyEvent sends its scripts to this same WebView.
        playerView = binding.webview;
        // JavaScript must be on for the page's player and for evaluateJavascript.
        playerView.getSettings().setJavaScriptEnabled(true);
        // Lets the page start playback without a tap.
        playerView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Both list screens send the workout as Gson JSON under "workout".
        Workout workout = new Gson().fromJson(getIntent().getStringExtra("workout"), Workout.class);
        // appendQueryParameter encodes each value, so a title such as "Core & Arms" stays one
        // title parameter. With startTime 30 and endTime 90, the URL carries start=30&end=90.
        playerView.loadUrl(Uri.parse("file:///android_asset/player/play.html").buildUpon()
                .appendQueryParameter("video", workout.getVideoUrl())
                .appendQueryParameter("start", String.valueOf(workout.getStartTime()))
                .appendQueryParameter("end", String.valueOf(workout.getEndTime()))
                .appendQueryParameter("title", workout.getVideoName())
                .appendQueryParameter("description", workout.getDescription()).toString());

    }
}
