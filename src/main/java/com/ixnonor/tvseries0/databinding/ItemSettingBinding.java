/*
 * Binds one settings row from item_setting: a CardView root holding an icon image and a name text.
 * inflate creates the tree and passes its root to bind. bind finds both children by ID in order
 * and throws a NullPointerException naming the first absent one; otherwise it returns a binding
 * holding them in final fields.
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

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView settingName;

  private ItemSettingBinding(@NonNull CardView rootView, @NonNull ImageView settingIcon,
      @NonNull TextView settingName) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingName = settingName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned. A non-null parent only provides layout
    // params unless attachToParent asks for addView, which then requires the parent.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block leaves id on the failed lookup. If settingIcon is missing, id
    // stays R.id.settingIcon and settingName is never searched.
    missingId: {
      id = R.id.settingIcon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.settingName;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other type throws ClassCastException.
      return new ItemSettingBinding((CardView) rootView, settingIcon, settingName);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
