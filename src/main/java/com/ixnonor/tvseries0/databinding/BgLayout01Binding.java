/*
 * Wraps the bg_layout_01 layout, whose RelativeLayout root is its only bound view. inflate builds
 * the tree, and bind casts the root without any child lookups, so the binding carries nothing but
 * getRoot.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnonor.tvseries0.R;

public final class BgLayout01Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BgLayout01Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgLayout01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgLayout01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root for bind; attaching later on request requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bg_layout_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgLayout01Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with ClassCastException.
    return new BgLayout01Binding((RelativeLayout) rootView);
  }
}
