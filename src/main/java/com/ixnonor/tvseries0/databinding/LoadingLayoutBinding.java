/*
 * Binds the loading_layout section: a RelativeLayout root holding a Lottie animation view and a
 * message text view, both required. Besides inflate, its bind is called by the home-page and
 * search-page bindings on their included loading view. A missing child here therefore surfaces
 * while those outer bindings are being built. bind throws a NullPointerException naming the first
 * absent ID.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixnonor.tvseries0.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up before tvLoadmSg, so it is the one reported if both are missing.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView tvLoadmSg;

  private LoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingAnimation, @NonNull TextView tvLoadmSg) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.tvLoadmSg = tvLoadmSg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned. addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When another binding calls this, rootView is the included view, so these lookups search only
    // inside it.
    missingId: {
      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.tvLoadmSg;
      TextView tvLoadmSg = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadmSg == null) {
        break missingId;
      }

      // The included or inflated root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new LoadingLayoutBinding((RelativeLayout) rootView, loadingAnimation, tvLoadmSg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
