/*
 * Wraps the activity_privacy_and_terms layout, a RelativeLayout root with one required WebView.
 * inflate builds the view tree, and bind looks up the WebView below the root. If the WebView is
 * absent, bind throws with the resource name of privacyandtermsWebview instead of returning a
 * partial binding.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class ActivityPrivacyAndTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView privacyandtermsWebview;

  private ActivityPrivacyAndTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView privacyandtermsWebview) {
    this.rootView = rootView;
    this.privacyandtermsWebview = privacyandtermsWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, which bind
    // needs for its cast; attaching then happens only when asked, with parent non-null.
    View root = inflater.inflate(R.layout.activity_privacy_and_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyAndTermsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.privacyandtermsWebview;
      // findChildViewById searches the root's descendants, not the root, so the WebView must be a
      // child element of the layout.
      WebView privacyandtermsWebview = ViewBindings.findChildViewById(rootView, id);
      if (privacyandtermsWebview == null) {
        break missingId;
      }

      return new ActivityPrivacyAndTermsBinding((RelativeLayout) rootView, privacyandtermsWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
