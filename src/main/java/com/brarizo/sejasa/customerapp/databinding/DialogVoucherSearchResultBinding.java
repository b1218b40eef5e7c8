/*
 * Ties the views of the voucher search-result dialog layout to typed fields, so callers reach each
 * button, container and text view without repeated lookups. An instance comes from either inflate
 * overload, which inflates R.layout.dialog_voucher_search_result and hands the root to bind, or
 * from calling bind directly on a view that already holds that layout. bind resolves seventeen
 * child ids in a fixed order and either builds the object or throws. A returned instance therefore
 * always has every field set.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

public final class DialogVoucherSearchResultBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. bind casts it to
   * FrameLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, from a lookup that bind
   * has already checked against null.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnCloseClaim;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayoutCompat contentVoucher;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final ConstraintLayout searchResultContainer;

  @NonNull
  public final LinearLayout successOnlyContainer;

  @NonNull
  public final TextView textCodePrefix;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDescMinOrder;

  @NonNull
  public final TextView tvDescUser;

  @NonNull
  public final TextView tvPromotionCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind passes none of the eighteen
   * arguments as null.
   */
  private DialogVoucherSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnCloseClaim,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull FrameLayout contentContainer, @NonNull LinearLayoutCompat contentVoucher,
      @NonNull ImageView illustration, @NonNull ConstraintLayout searchResultContainer,
      @NonNull LinearLayout successOnlyContainer, @NonNull TextView textCodePrefix,
      @NonNull TextView tvContentTitle, @NonNull TextView tvDescMinOrder,
      @NonNull TextView tvDescUser, @NonNull TextView tvPromotionCode, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseClaim = btnCloseClaim;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.contentContainer = contentContainer;
    this.contentVoucher = contentVoucher;
    this.illustration = illustration;
    this.searchResultContainer = searchResultContainer;
    this.successOnlyContainer = successOnlyContainer;
    this.textCodePrefix = textCodePrefix;
    this.tvContentTitle = tvContentTitle;
    this.tvDescMinOrder = tvDescMinOrder;
    this.tvDescUser = tvDescUser;
    this.tvPromotionCode = tvPromotionCode;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same FrameLayout object that bind received, typed more narrowly than the View that
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogVoucherSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
   */
  @NonNull
  public static DialogVoucherSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are generated from it, but always passes false for
    // attaching. LayoutInflater returns the parent, not the inflated root, when it attaches, so
    // attaching is done separately below and bind still receives this layout's own root.
    View root = inflater.inflate(R.layout.dialog_voucher_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw for a missing id even after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Walks the required ids in order, and the first one not found under rootView is the one
   * reported. For example, if both tv_time and tv_title are absent, the message names tv_time
   * because it is checked first.
   */
  @NonNull
  public static DialogVoucherSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labelled block skips the constructor and falls through to the throw
    // below, with id still holding the id that was being looked up.
    missingId: {
      // id is assigned before each lookup so that it always names the current view when a break
      // happens.
      id = R.id.btn_close;
      // findChildViewById returns null when no descendant has this id. The result type is taken
      // from the variable, so a view of another class under this id fails with ClassCastException
      // rather than yielding null.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_close_claim;
      MaterialButton btnCloseClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseClaim == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_voucher;
      LinearLayoutCompat contentVoucher = ViewBindings.findChildViewById(rootView, id);
      if (contentVoucher == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      ConstraintLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.success_only_container;
      LinearLayout successOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (successOnlyContainer == null) {
        break missingId;
      }

      id = R.id.text_code_prefix;
      TextView textCodePrefix = ViewBindings.findChildViewById(rootView, id);
      if (textCodePrefix == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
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

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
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

      // Reached only when all seventeen lookups succeeded.
      return new DialogVoucherSearchResultBinding((FrameLayout) rootView, btnClose, btnCloseClaim,
          btnNegative, btnPositive, contentContainer, contentVoucher, illustration,
          searchResultContainer, successOnlyContainer, textCodePrefix, tvContentTitle,
          tvDescMinOrder, tvDescUser, tvPromotionCode, tvSubtitle, tvTime, tvTitle);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
