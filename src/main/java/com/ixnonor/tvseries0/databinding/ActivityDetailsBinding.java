/*
 * Wraps the activity_details layout, whose root is itself a FrameLayout. The inflate overloads
 * build the view tree and hand it to bind. bind casts the root and stores it twice, as the root
 * and as detailsFragment, so both fields refer to the same view.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnonor.tvseries0.R;

public final class ActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailsFragment;

  private ActivityDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailsFragment) {
    this.rootView = rootView;
    this.detailsFragment = detailsFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the layout root is the detailsFragment view; a root of
    // another type fails this cast with ClassCastException.
    FrameLayout detailsFragment = (FrameLayout) rootView;

    return new ActivityDetailsBinding((FrameLayout) rootView, detailsFragment);
  }
}
