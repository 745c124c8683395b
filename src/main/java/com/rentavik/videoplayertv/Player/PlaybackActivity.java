/*
 * Starts video playback from a launch intent. On first creation, if the intent carries a data URI,
 * the video id, title and thumbnail URL are read from its path segments and written back onto the
 * same intent as the extras videoId, videoTitle and videoImage, the keys
 * VideoListFragment.playItem also sets. A new PlayerFragment is then added. Parsing errors are
 * only printed, so the fragment is added either way.
 */
package com.rentavik.videoplayertv.Player;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import c.m.b.c0;
import c.m.b.k0;
import c.m.b.p;

import tv.video.player.helper.AppHelper;
import tv.video.player.playback.PlayerFragment;

import java.util.List;

public class PlaybackActivity extends p {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            if(getIntent().getData() != null) {
                try {

                    Log.d("theitem", ""+getIntent().getData());
                    List<String> segments = getIntent().getData().getPathSegments();
                    // The thumbnail URL comes with "/" written as ",.," so that it fits in one path segment
                  String s  = segments.get(3).replace(",.,","/");

                    getIntent().putExtra("videoId",segments.get(1));
                    getIntent().putExtra("videoTitle",segments.get(2));
                    getIntent().putExtra("videoImage",s);

                    if (segments.size() == 4) {
                        if (TextUtils.equals(segments.get(0), "playvideo")) {

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            c0 m = this.l();
            k0 transaction = new c.m.b.a(m);
            PlayerFragment fragment = new PlayerFragment();
            transaction.f(16908290, fragment);
            transaction.d();

        }

        AppHelper  appHelper = new AppHelper(this);
    }
}
