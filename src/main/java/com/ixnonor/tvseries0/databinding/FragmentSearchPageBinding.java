/*
 * Binds the search-page layout. inflate builds the tree from fragment_search_page, and bind pulls
 * out the loading section, search box, text field, banner and result list, each of them required.
 * The scrollView field is never looked up; it is the root view itself, so scrollView and getRoot
 * return the same object. A missing child ends the lookups at that point and throws a
 * NullPointerException naming its resource ID.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class FragmentSearchPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Same object as rootView, typed as the root's RelativeLayout. It has no ID lookup of its own.
   */
  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final RelativeLayout searchBox;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout topBanner;

  @NonNull
  public final RecyclerView workoutList;

  private FragmentSearchPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout scrollView,
      @NonNull RelativeLayout searchBox, @NonNull EditText searchEditText,
      @NonNull LinearLayout topBanner, @NonNull RecyclerView workoutList) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.scrollView = scrollView;
    this.searchBox = searchBox;
    this.searchEditText = searchEditText;
    this.topBanner = topBanner;
    this.workoutList = workoutList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the layout root, not the parent, is returned. The
    // parent only supplies layout params, and when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup break to the error path with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // A missing view inside the included loading layout throws from the nested bind, naming the
      // inner ID.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // Taken from the root without a lookup, so it can never cause a missing-ID error. The cast
      // throws ClassCastException if the root is another type.
      RelativeLayout scrollView = (RelativeLayout) rootView;

      id = R.id.searchBox;
      RelativeLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.topBanner;
      LinearLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.workoutList;
      RecyclerView workoutList = ViewBindings.findChildViewById(rootView, id);
      if (workoutList == null) {
        break missingId;
      }

      return new FragmentSearchPageBinding((RelativeLayout) rootView, binding_loadingLayout,
          scrollView, searchBox, searchEditText, topBanner, workoutList);
    }
    // Reached only through a break. For example, a layout without searchEditText leaves id at
    // R.id.searchEditText, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
