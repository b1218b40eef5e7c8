/*
 * Binds the item_vouchers layout: a FrameLayout root with an apply button and seven text views for
 * the title, the promotion code, the time, the user and minimum-order descriptions, and their
 * prefixes. inflate builds the layout and passes its root to bind. bind resolves the eight ids one
 * after another and constructs the holder only when all of them are present. Any absent view ends
 * bind with a NullPointerException whose message carries that id's resource name, so a layout edit
 * that drops or renames one of them fails when bind runs rather than later on field access.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

public final class ItemVouchersBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind's cast requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned as a MaterialButton in bind, so the btn_apply view must be that type or a subclass of
   * it, or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final TextView textCodePrefix;

  @NonNull
  public final TextView textMinOrderPrefix;

  @NonNull
  public final TextView tvDescMinOrder;

  @NonNull
  public final TextView tvDescUser;

  @NonNull
  public final TextView tvPromotionCode;

  @NonNull
  public final TextView tvTime;

  /**
   * Bound from tv_title. The same id name is used in the category header layout, but bind searches
   * only under this root.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, and every field is final and assigned once here.
   */
  private ItemVouchersBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnApply,
      @NonNull TextView textCodePrefix, @NonNull TextView textMinOrderPrefix,
      @NonNull TextView tvDescMinOrder, @NonNull TextView tvDescUser,
      @NonNull TextView tvPromotionCode, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.textCodePrefix = textCodePrefix;
    this.textMinOrderPrefix = textMinOrderPrefix;
    this.tvDescMinOrder = tvDescMinOrder;
    this.tvDescUser = tvDescUser;
    this.tvPromotionCode = tvPromotionCode;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVouchersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVouchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the view passed to bind is the FrameLayout root rather than the
    // parent; the parent contributes only layout params.
    View root = inflater.inflate(R.layout.item_vouchers, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVouchersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run from btn_apply to tv_title. For example, if tv_time and tv_title are both
      // missing, the message names tv_time, and tv_title is reported only once tv_time is found.
      id = R.id.btn_apply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.text_code_prefix;
      TextView textCodePrefix = ViewBindings.findChildViewById(rootView, id);
      if (textCodePrefix == null) {
        break missingId;
      }

      id = R.id.text_min_order_prefix;
      TextView textMinOrderPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textMinOrderPrefix == null) {
        break missingId;
      }

      id = R.id.tv_desc_min_order;
      TextView tvDescMinOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvDescMinOrder == null) {
        break missingId;
      }

      id = R.id.tv_desc_user;
      TextView tvDescUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDescUser == null) {
        break missingId;
      }

      id = R.id.tv_promotion_code;
      TextView tvPromotionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionCode == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Control gets here only after all eight lookups succeeded.
      return new ItemVouchersBinding((FrameLayout) rootView, btnApply, textCodePrefix,
          textMinOrderPrefix, tvDescMinOrder, tvDescUser, tvPromotionCode, tvTime, tvTitle);
    }
    // Converts the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
