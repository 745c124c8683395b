/*
 * Binds the activity_home layout: a FrameLayout root holding a fragment container, a top
 * navigation RecyclerView, and a pill view with its text. inflate creates the tree and passes it
 * to bind. bind looks up each child by id in a fixed order and builds the binding only when all
 * four are found. The first absent view ends the lookup and is reported by its resource name, so
 * callers either get every field non-null or an exception.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView pillText;

  @NonNull
  public final RelativeLayout pillView;

  @NonNull
  public final RecyclerView topNavRecyclerView;

  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView pillText,
      @NonNull RelativeLayout pillView, @NonNull RecyclerView topNavRecyclerView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.pillText = pillText;
    this.pillView = pillView;
    this.topNavRecyclerView = topNavRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view; the add happens afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single exit: any break skips the constructor and falls through
    // to the error code, with id still holding the view that was not found.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.pill_text;
      TextView pillText = ViewBindings.findChildViewById(rootView, id);
      if (pillText == null) {
        break missingId;
      }

      id = R.id.pill_view;
      RelativeLayout pillView = ViewBindings.findChildViewById(rootView, id);
      if (pillView == null) {
        break missingId;
      }

      id = R.id.top_nav_recycler_view;
      RecyclerView topNavRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topNavRecyclerView == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, fragmentContainer, pillText, pillView,
          topNavRecyclerView);
    }
    // Example: if pill_view is absent, id was last set to R.id.pill_view, so the message names
    // that entry and top_nav_recycler_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
