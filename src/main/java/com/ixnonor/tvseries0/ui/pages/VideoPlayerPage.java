package com.rentavik.videoplayertv.Webplayer;

import android.os.Bundle;
import android.view.KeyEvent;

import arm.workout.biceps.exercise.R;

import c.m.b.c0;
import c.m.b.k0;
import c.m.b.p;

import java.util.Objects;

import player.core.ui.web.WebPlayerFragment;

public class WebPlayerActivity extends p
{
    public WebPlayerFragment playerFragment = null;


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
            // playerFragment is still null, return false so default handling still applies.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebPlayerFragment fragment = playerFragment;
                if (fragment != null) {
                    int keyCode = event.getKeyCode();
                    Objects.requireNonNull(fragment);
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
                                // handling never sees them once the fragment exists.
                                default:
                                    return true;
                            }
                        } else {
                            script = "playOrPause()";
                        }
                        fragment.runScript(script);
                    } else {
                        try {
                            fragment.k().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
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
        setContentView(R.layout.activity_web_player);
        // dispatchKeyEvent sends its scripts to this same instance.
        playerFragment = new WebPlayerFragment();

        c0 manager = l();
        k0 transaction = new c.m.b.a(manager);
        transaction.f(R.id.player_container, playerFragment);
        transaction.d();

    }
}
