/*
 * Binds the home-page layout. The inflate overloads build the view tree from fragment_home_page
 * and pass its root to bind. bind looks up eleven required child views by ID and keeps them in
 * final public fields, so callers need no further lookups. The included loading section is wrapped
 * in its own LoadingLayoutBinding, so this binding holds another binding inside it. Lookups run in
 * a fixed order and stop at the first missing ID, which is reported by resource name in a
 * NullPointerException.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class FragmentHomePageBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView category2Title;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView categoryList2;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Nested binding for the included loading section, holding its animation and message views
   * rather than a raw View.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView secondaryBanner;

  @NonNull
  public final CardView secondaryBannerBox;

  @NonNull
  public final TextView secondaryBannerTitle;

  @NonNull
  public final ImageView topBanner;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor just stores the references.
   */
  private FragmentHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView category2Title, @NonNull RecyclerView categoryList,
      @NonNull RecyclerView categoryList2, @NonNull TextView categoryTitle,
      @NonNull LinearLayout layoutTitle, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull NestedScrollView scrollView, @NonNull ImageView secondaryBanner,
      @NonNull CardView secondaryBannerBox, @NonNull TextView secondaryBannerTitle,
      @NonNull ImageView topBanner) {
    this.rootView = rootView;
    this.category2Title = category2Title;
    this.categoryList = categoryList;
    this.categoryList2 = categoryList2;
    this.categoryTitle = categoryTitle;
    this.layoutTitle = layoutTitle;
    this.loadingLayout = loadingLayout;
    this.scrollView = scrollView;
    this.secondaryBanner = secondaryBanner;
    this.secondaryBannerBox = secondaryBannerBox;
    this.secondaryBannerTitle = secondaryBannerTitle;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps inflate returning the layout root
    // rather than the parent, while the parent can still supply layout params. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. The view passed in must be a
   * RelativeLayout, because it is cast to one when the binding is built.
   */
  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this labelled block
    // leaves the missing view's ID in it for the error below. For example, if categoryList2 is
    // absent, the first two lookups succeed and id is R.id.categoryList2 at the break, so the
    // exception names that ID.
    missingId: {
      id = R.id.category2Title;
      // findChildViewById searches all of the root's descendants, not only its direct children,
      // and returns null when no view has the ID.
      TextView category2Title = ViewBindings.findChildViewById(rootView, id);
      if (category2Title == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.categoryList2;
      RecyclerView categoryList2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryList2 == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Binding the included view here means a missing view inside it throws from
      // LoadingLayoutBinding.bind with that inner ID, before the remaining lookups in this method
      // run.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondaryBanner;
      ImageView secondaryBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBanner == null) {
        break missingId;
      }

      id = R.id.secondaryBannerBox;
      CardView secondaryBannerBox = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBannerBox == null) {
        break missingId;
      }

      id = R.id.secondaryBannerTitle;
      TextView secondaryBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBannerTitle == null) {
        break missingId;
      }

      id = R.id.topBanner;
      ImageView topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentHomePageBinding((RelativeLayout) rootView, category2Title, categoryList,
          categoryList2, categoryTitle, layoutTitle, binding_loadingLayout, scrollView,
          secondaryBanner, secondaryBannerBox, secondaryBannerTitle, topBanner);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
