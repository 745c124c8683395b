/*
 * Gives typed access to the activity_single_category_view layout, whose root is a
 * NestedScrollView. inflate produces the tree, and bind collects four children by id: a banner
 * RelativeLayout, two TextViews and a RecyclerView. The root is exposed both as rootView and as
 * scrollView, so these two fields point to the same object. A binding is returned only when every
 * child is found; the first missing one is reported by resource name in a NullPointerException.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class ActivitySingleCategoryViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout topBanner;

  @NonNull
  public final TextView tvPageSubTitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final RecyclerView workoutList;

  private ActivitySingleCategoryViewBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout topBanner,
      @NonNull TextView tvPageSubTitle, @NonNull TextView tvPageTitle,
      @NonNull RecyclerView workoutList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.topBanner = topBanner;
    this.tvPageSubTitle = tvPageSubTitle;
    this.tvPageTitle = tvPageTitle;
    this.workoutList = workoutList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root that bind casts;
    // attaching afterwards on request needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_single_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleCategoryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // scrollView needs no lookup because it is the root itself; this cast runs before any id is
      // set, so a wrong root type throws ClassCastException rather than the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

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

      id = R.id.workoutList;
      RecyclerView workoutList = ViewBindings.findChildViewById(rootView, id);
      if (workoutList == null) {
        break missingId;
      }

      return new ActivitySingleCategoryViewBinding((NestedScrollView) rootView, scrollView,
          topBanner, tvPageSubTitle, tvPageTitle, workoutList);
    }
    // Example: with topBanner and tvPageSubTitle found but tvPageTitle absent, id holds
    // R.id.tvPageTitle here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
