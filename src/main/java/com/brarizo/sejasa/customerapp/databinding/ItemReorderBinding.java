/*
 * Holds direct references to the four required children of the item_reorder layout: a card, a
 * circular category image and two text views, under a LinearLayout root. The inflate overloads
 * create the tree and pass it to bind. bind looks up each child by id in a fixed order and either
 * returns a fully populated binding or throws, so every public field is non-null once an instance
 * exists.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.brarizo.sejasa.customerapp.R;

public final class ItemReorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardServicesView;

  @NonNull
  public final CircularImageView imgCategory;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtHistory;

  private ItemReorderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardServicesView, @NonNull CircularImageView imgCategory,
      @NonNull TextView txtCategory, @NonNull TextView txtHistory) {
    this.rootView = rootView;
    this.cardServicesView = cardServicesView;
    this.imgCategory = imgCategory;
    this.txtCategory = txtCategory;
    this.txtHistory = txtHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reorder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the first null jumps out of the labelled block with id
    // still holding that child's id. The exception therefore names only the first missing view.
    // For example, if txt_category is absent, the message names it even when txt_history is also
    // missing.
    missingId: {
      id = R.id.card_services_view;
      CardView cardServicesView = ViewBindings.findChildViewById(rootView, id);
      if (cardServicesView == null) {
        break missingId;
      }

      id = R.id.img_category;
      CircularImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_history;
      TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtHistory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException after every child was found.
      return new ItemReorderBinding((LinearLayout) rootView, cardServicesView, imgCategory,
          txtCategory, txtHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
