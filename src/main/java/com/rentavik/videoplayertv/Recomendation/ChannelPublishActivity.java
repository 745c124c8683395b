/*
 * Only when there is no saved state, passes this activity, a new ChannelPublishFragment and the
 * content view id to x.F0.
 */
package com.rentavik.videoplayertv.Recomendation;

import android.os.Bundle;

import c.m.b.p;
import c.o.d.x;

import tv.video.player.channel.ChannelPublishFragment;

/** Hosts the channel publishing fragment. */
public class ChannelPublishActivity extends p {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      x.F0(this, new ChannelPublishFragment(), android.R.id.content);
    }
  }
}
