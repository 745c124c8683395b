/*
 * Binds the fragment_simple layout, whose FrameLayout root holds one required text view. inflate
 * creates the tree, and bind finds the text view by ID, throwing a NullPointerException that names
 * the ID if the view is absent.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

public final class FragmentSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView simpleText;

  private FragmentSimpleBinding(@NonNull FrameLayout rootView, @NonNull TextView simpleText) {
    this.rootView = rootView;
    this.simpleText = simpleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout root is returned. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id is always R.id.simpleText when the block is left by break.
    missingId: {
      id = R.id.simpleText;
      TextView simpleText = ViewBindings.findChildViewById(rootView, id);
      if (simpleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentSimpleBinding((FrameLayout) rootView, simpleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
