/*
 * Binds the item_tab_category layout, whose LinearLayout root holds an image, a MaterialCardView
 * and a category-name text view. The two inflate methods build the view tree and call bind. bind
 * resolves each of the three ids and returns the holder, or throws NullPointerException naming the
 * first id it could not find.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brarizo.sejasa.customerapp.R;

public final class ItemTabCategoryBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCategory;

  /**
   * findChildViewById returns its result under an unchecked generic type. A view of another type
   * under layout_category therefore surfaces as ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MaterialCardView layoutCategory;

  @NonNull
  public final TextView txtCategoryNm;

  private ItemTabCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCategory,
      @NonNull MaterialCardView layoutCategory, @NonNull TextView txtCategoryNm) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.layoutCategory = layoutCategory;
    this.txtCategoryNm = txtCategoryNm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_tab_category, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is img_category, layout_category, txt_category_nm. For example, with the last
      // two both missing, the message names layout_category.
      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.layout_category;
      MaterialCardView layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.txt_category_nm;
      TextView txtCategoryNm = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryNm == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new ItemTabCategoryBinding((LinearLayout) rootView, imgCategory, layoutCategory,
          txtCategoryNm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
