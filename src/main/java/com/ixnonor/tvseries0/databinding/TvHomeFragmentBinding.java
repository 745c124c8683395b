/*
 * Binds the tv_home_fragment layout, whose root is a FrameLayout with no children looked up by ID.
 * Both inflate overloads end in bind, which casts the root once and stores it twice, as rootView
 * and as tvHomeFragmentContainer.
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

/**
 * A view binding for {@link FrameLayout} layout.
 */
@SuppressWarnings("unused")
public final class TvHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final FrameLayout tvHomeFragmentContainer;

  private TvHomeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tvHomeFragmentContainer) {
    this.rootView = rootView;
    this.tvHomeFragmentContainer = tvHomeFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvHomeFragmentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a named
    // NullPointerException before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout tvHomeFragmentContainer = (FrameLayout) rootView;

    return new TvHomeFragmentBinding((FrameLayout) rootView, tvHomeFragmentContainer);
  }
}
