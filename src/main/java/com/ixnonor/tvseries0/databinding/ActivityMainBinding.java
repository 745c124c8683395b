/*
 * Provides typed access to the activity_main layout, whose root FrameLayout is also exposed as
 * mainBrowseFragment. inflate builds the tree, and bind wraps it without searching for children,
 * so the binding holds one view under two names.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainBrowseFragment;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainBrowseFragment) {
    this.rootView = rootView;
    this.mainBrowseFragment = mainBrowseFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; a true attachToParent then adds
    // the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a FrameLayout.
    FrameLayout mainBrowseFragment = (FrameLayout) rootView;

    return new ActivityMainBinding((FrameLayout) rootView, mainBrowseFragment);
  }
}
