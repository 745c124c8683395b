/*
 * Binds the settings-page layout from fragment_settings_page, exposing its settings list, top
 * banner, and title and subtitle text views through final fields. bind checks each looked-up view
 * in order and throws at the first missing one, naming its ID. scrollView is the root itself
 * rather than a looked-up child, so it is the same object getRoot returns.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class FragmentSettingsPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rcViewSettings;

  /**
   * Refers to the root view. bind assigns it by casting the root rather than finding it by ID.
   */
  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final RelativeLayout topBanner;

  @NonNull
  public final TextView tvPageSubTitle;

  @NonNull
  public final TextView tvPageTitle;

  private FragmentSettingsPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rcViewSettings, @NonNull RelativeLayout scrollView,
      @NonNull RelativeLayout topBanner, @NonNull TextView tvPageSubTitle,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.rcViewSettings = rcViewSettings;
    this.scrollView = scrollView;
    this.topBanner = topBanner;
    this.tvPageSubTitle = tvPageSubTitle;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root. Attaching is done separately
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup under way, so a break leaves the ID of the first missing view for the
    // message after the block.
    missingId: {
      id = R.id.rcViewSettings;
      RecyclerView rcViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (rcViewSettings == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as scrollView. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout scrollView = (RelativeLayout) rootView;

      id = R.id.topBanner;
      RelativeLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.tvPageSubTitle;
      TextView tvPageSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageSubTitle == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      return new FragmentSettingsPageBinding((RelativeLayout) rootView, rcViewSettings, scrollView,
          topBanner, tvPageSubTitle, tvPageTitle);
    }
    // If topBanner and tvPageTitle were both missing, only topBanner would be reported, because
    // lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
