/*
 * Gives typed access to the fragment_browse_page layout, a RelativeLayout root with a nested
 * loading layout, a banner, two TextViews and a RecyclerView. inflate creates the tree, and bind
 * looks the children up by id in a fixed order. bind wraps the loading view in its own
 * LoadingLayoutBinding, so callers reach its inner views through that object. The root is exposed
 * twice, as rootView and scrollView. Any missing child stops binding and raises
 * NullPointerException with that child's resource name, so no partial binding is returned.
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

public final class FragmentBrowsePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final RelativeLayout topBanner;

  @NonNull
  public final TextView tvPageSubTitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final RecyclerView workoutList;

  private FragmentBrowsePageBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout scrollView,
      @NonNull RelativeLayout topBanner, @NonNull TextView tvPageSubTitle,
      @NonNull TextView tvPageTitle, @NonNull RecyclerView workoutList) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.scrollView = scrollView;
    this.topBanner = topBanner;
    this.tvPageSubTitle = tvPageSubTitle;
    this.tvPageTitle = tvPageTitle;
    this.workoutList = workoutList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowsePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowsePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result as the layout root that bind casts; attachToParent
    // true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_browse_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowsePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingLayout;
      // The included layout is found as a plain View first, so a missing include is reported by
      // this id before LoadingLayoutBinding is asked to bind it.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // scrollView is the root itself, taken by cast between lookups; the cast leaves id
      // unchanged, so a later failure names the view that was last searched.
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

      id = R.id.workoutList;
      RecyclerView workoutList = ViewBindings.findChildViewById(rootView, id);
      if (workoutList == null) {
        break missingId;
      }

      return new FragmentBrowsePageBinding((RelativeLayout) rootView, binding_loadingLayout,
          scrollView, topBanner, tvPageSubTitle, tvPageTitle, workoutList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
