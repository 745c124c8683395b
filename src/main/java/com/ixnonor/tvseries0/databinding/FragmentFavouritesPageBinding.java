/*
 * Binds the fragment_favourites_page layout: a RelativeLayout root with a Button, a nested loading
 * layout, a LinearLayout, a banner, two TextViews and a RecyclerView. inflate creates the tree and
 * hands it to bind. bind resolves the children by id in a fixed order, wraps the loading view in a
 * LoadingLayoutBinding and reuses the root as scrollView. A binding is built only when all seven
 * lookups succeed; the first missing id ends binding with a NullPointerException that names it, so
 * callers never see a null field.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class FragmentFavouritesPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExplore;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final LinearLayout noDataLayout;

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

  private FragmentFavouritesPageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExplore, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull LinearLayout noDataLayout, @NonNull RelativeLayout scrollView,
      @NonNull RelativeLayout topBanner, @NonNull TextView tvPageSubTitle,
      @NonNull TextView tvPageTitle, @NonNull RecyclerView workoutList) {
    this.rootView = rootView;
    this.buttonExplore = buttonExplore;
    this.loadingLayout = loadingLayout;
    this.noDataLayout = noDataLayout;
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
  public static FragmentFavouritesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; the explicit addView then
    // honours attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favourites_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonExplore;
      Button buttonExplore = ViewBindings.findChildViewById(rootView, id);
      if (buttonExplore == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Looked up as a plain View so its absence is reported like any other child; only after that
      // does LoadingLayoutBinding wrap it.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested binding is created before noDataLayout is checked, so it is discarded if a
      // later lookup fails.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      // scrollView is the root, taken by cast rather than lookup, so it and rootView are the same
      // object.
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

      return new FragmentFavouritesPageBinding((RelativeLayout) rootView, buttonExplore,
          binding_loadingLayout, noDataLayout, scrollView, topBanner, tvPageSubTitle, tvPageTitle,
          workoutList);
    }
    // Example: if buttonExplore and loadingLayout exist but noDataLayout does not, id is
    // R.id.noDataLayout and the message names it; the remaining four children are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
