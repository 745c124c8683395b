/*
 * Gives typed access to the activity_main_onboarding layout, a RelativeLayout root holding a
 * Button, a TextView and a WebView. inflate builds the tree, optionally attaches it, and passes it
 * to bind. bind finds the three children by id in order and constructs the binding only if each
 * one exists. Otherwise it throws NullPointerException naming the first missing id, so a returned
 * binding never has a null field.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class ActivityMainOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button checkInternetButton;

  @NonNull
  public final TextView checkInternetText;

  @NonNull
  public final WebView webView;

  private ActivityMainOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button checkInternetButton, @NonNull TextView checkInternetText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.checkInternetButton = checkInternetButton;
    this.checkInternetText = checkInternetText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step so the inflater returns the layout's own root rather
    // than parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only path to the error below; reaching the return means
    // all three lookups succeeded.
    missingId: {
      id = R.id.checkInternetButton;
      Button checkInternetButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInternetButton == null) {
        break missingId;
      }

      id = R.id.checkInternetText;
      TextView checkInternetText = ViewBindings.findChildViewById(rootView, id);
      if (checkInternetText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the layout root itself is the
      // RelativeLayout.
      return new ActivityMainOnboardingBinding((RelativeLayout) rootView, checkInternetButton,
          checkInternetText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
