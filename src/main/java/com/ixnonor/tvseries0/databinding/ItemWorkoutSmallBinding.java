/*
 * Binds one item_workout_small entry: a CardView root with an image, a name text and a favIcon
 * image, all required and found by ID in bind in that order. Its fields and lookups match those of
 * the item_workout binding, but it inflates the separate item_workout_small resource. A missing
 * child throws a NullPointerException naming its ID.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class ItemWorkoutSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView favIcon;

  private ItemWorkoutSmallBinding(@NonNull CardView rootView, @NonNull ImageView categoryImage,
      @NonNull TextView categoryName, @NonNull ImageView favIcon) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
    this.favIcon = favIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the card is returned. When attachToParent is true, the
    // card is added to parent by hand, which then must be non-null.
    View root = inflater.inflate(R.layout.item_workout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. If categoryName is missing, categoryImage passes, id is
    // R.id.categoryName at the break, and favIcon is never searched.
    missingId: {
      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.favIcon;
      ImageView favIcon = ViewBindings.findChildViewById(rootView, id);
      if (favIcon == null) {
        break missingId;
      }

      // Reached only when all three children are found. The root must be a CardView or the cast
      // throws ClassCastException.
      return new ItemWorkoutSmallBinding((CardView) rootView, categoryImage, categoryName, favIcon);
    }
    // getResourceName gives the readable package:type/entry name of the missing ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
