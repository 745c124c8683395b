/*
 * Binds nav_item_layout, whose root is itself a single TextView, so bind does no child lookup and
 * getRoot and navItemTitle return that same view.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnonor.tvseries0.R;

public final class NavItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, exposed under the layout's view ID name.
   */
  @NonNull
  public final TextView navItemTitle;

  private NavItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView navItemTitle) {
    this.rootView = rootView;
    this.navItemTitle = navItemTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView root is returned. attachToParent adds it by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavItemLayoutBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, the only checks are this null guard and the cast below. A
    // root that is not a TextView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView navItemTitle = (TextView) rootView;

    return new NavItemLayoutBinding((TextView) rootView, navItemTitle);
  }
}
