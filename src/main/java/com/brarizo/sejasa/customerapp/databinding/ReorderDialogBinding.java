/*
 * Gives typed access to the twenty-three views of the reorder_dialog layout, whose root is a
 * LinearLayout and which includes three MaterialRatingBar widgets and a SkeletonLayout from
 * outside libraries. Both inflate methods build the view tree and pass it to bind, and bind can
 * also be called on a tree inflated elsewhere. bind resolves every id in the order the fields are
 * declared, stops at the first absent view and throws with its resource name, so a binding that
 * exists has all of its view fields set. Nothing is cached: each call to bind or inflate does
 * fresh lookups and returns a new object.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.brarizo.sejasa.customerapp.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ReorderDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnReorder;

  @NonNull
  public final Button btnReorderNewSp;

  @NonNull
  public final LinearLayout cardBp;

  @NonNull
  public final ImageView imgBp;

  @NonNull
  public final LinearLayout layoutBp;

  @NonNull
  public final LinearLayout layoutLoginBtn;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final LinearLayout layoutRatingBottom;

  @NonNull
  public final LinearLayout layoutTitleReview;

  /**
   * ratingReview, ratingUser and ratingUserBot are three separate MaterialRatingBar views with
   * their own ids; bind requires each, so dropping any one from the layout makes bind throw.
   */
  @NonNull
  public final MaterialRatingBar ratingReview;

  @NonNull
  public final MaterialRatingBar ratingUser;

  @NonNull
  public final MaterialRatingBar ratingUserBot;

  @NonNull
  public final LinearLayout ruler;

  /**
   * As with every field, the declared type must match the widget in the layout, since a mismatch
   * fails with a ClassCastException when bind assigns it, not through the missing-view path.
   */
  @NonNull
  public final SkeletonLayout skeletonLoading;

  @NonNull
  public final TextView txtBpName;

  @NonNull
  public final TextView txtRating;

  @NonNull
  public final TextView txtReview;

  @NonNull
  public final TextView txtReviewCount;

  @NonNull
  public final TextView txtReviewDate;

  @NonNull
  public final TextView txtReviewDateBot;

  @NonNull
  public final TextView txtReviewerName;

  @NonNull
  public final TextView txtTitleDialog;

  /**
   * Private so bind is the only caller, and bind passes only references it has already checked for
   * null; the argument order must match the field list, since many parameters share a type and a
   * swap would still compile.
   */
  private ReorderDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnReorder, @NonNull Button btnReorderNewSp, @NonNull LinearLayout cardBp,
      @NonNull ImageView imgBp, @NonNull LinearLayout layoutBp,
      @NonNull LinearLayout layoutLoginBtn, @NonNull LinearLayout layoutRating,
      @NonNull LinearLayout layoutRatingBottom, @NonNull LinearLayout layoutTitleReview,
      @NonNull MaterialRatingBar ratingReview, @NonNull MaterialRatingBar ratingUser,
      @NonNull MaterialRatingBar ratingUserBot, @NonNull LinearLayout ruler,
      @NonNull SkeletonLayout skeletonLoading, @NonNull TextView txtBpName,
      @NonNull TextView txtRating, @NonNull TextView txtReview, @NonNull TextView txtReviewCount,
      @NonNull TextView txtReviewDate, @NonNull TextView txtReviewDateBot,
      @NonNull TextView txtReviewerName, @NonNull TextView txtTitleDialog) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReorder = btnReorder;
    this.btnReorderNewSp = btnReorderNewSp;
    this.cardBp = cardBp;
    this.imgBp = imgBp;
    this.layoutBp = layoutBp;
    this.layoutLoginBtn = layoutLoginBtn;
    this.layoutRating = layoutRating;
    this.layoutRatingBottom = layoutRatingBottom;
    this.layoutTitleReview = layoutTitleReview;
    this.ratingReview = ratingReview;
    this.ratingUser = ratingUser;
    this.ratingUserBot = ratingUserBot;
    this.ruler = ruler;
    this.skeletonLoading = skeletonLoading;
    this.txtBpName = txtBpName;
    this.txtRating = txtRating;
    this.txtReview = txtReview;
    this.txtReviewCount = txtReviewCount;
    this.txtReviewDate = txtReviewDate;
    this.txtReviewDateBot = txtReviewDateBot;
    this.txtReviewerName = txtReviewerName;
    this.txtTitleDialog = txtTitleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReorderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to derive layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it; adding is then done by hand only when attachToParent is true, and that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.reorder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Every lookup jumps out of this block on failure and only the final return leaves it
    // normally, so the code after the block runs only for a missing view. For example, if
    // btn_reorder is absent, btn_close is found first, id then holds R.id.btn_reorder, and the
    // error names that id even if later views are also missing.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_reorder;
      Button btnReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnReorder == null) {
        break missingId;
      }

      id = R.id.btn_reorder_new_sp;
      Button btnReorderNewSp = ViewBindings.findChildViewById(rootView, id);
      if (btnReorderNewSp == null) {
        break missingId;
      }

      id = R.id.card_bp;
      LinearLayout cardBp = ViewBindings.findChildViewById(rootView, id);
      if (cardBp == null) {
        break missingId;
      }

      id = R.id.img_bp;
      ImageView imgBp = ViewBindings.findChildViewById(rootView, id);
      if (imgBp == null) {
        break missingId;
      }

      id = R.id.layout_bp;
      LinearLayout layoutBp = ViewBindings.findChildViewById(rootView, id);
      if (layoutBp == null) {
        break missingId;
      }

      id = R.id.layout_login_btn;
      LinearLayout layoutLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginBtn == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.layout_rating_bottom;
      LinearLayout layoutRatingBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingBottom == null) {
        break missingId;
      }

      id = R.id.layout_title_review;
      LinearLayout layoutTitleReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleReview == null) {
        break missingId;
      }

      id = R.id.rating_review;
      MaterialRatingBar ratingReview = ViewBindings.findChildViewById(rootView, id);
      if (ratingReview == null) {
        break missingId;
      }

      id = R.id.rating_user;
      MaterialRatingBar ratingUser = ViewBindings.findChildViewById(rootView, id);
      if (ratingUser == null) {
        break missingId;
      }

      id = R.id.rating_user_bot;
      MaterialRatingBar ratingUserBot = ViewBindings.findChildViewById(rootView, id);
      if (ratingUserBot == null) {
        break missingId;
      }

      id = R.id.ruler;
      LinearLayout ruler = ViewBindings.findChildViewById(rootView, id);
      if (ruler == null) {
        break missingId;
      }

      id = R.id.skeleton_loading;
      SkeletonLayout skeletonLoading = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoading == null) {
        break missingId;
      }

      id = R.id.txt_bp_name;
      TextView txtBpName = ViewBindings.findChildViewById(rootView, id);
      if (txtBpName == null) {
        break missingId;
      }

      id = R.id.txt_rating;
      TextView txtRating = ViewBindings.findChildViewById(rootView, id);
      if (txtRating == null) {
        break missingId;
      }

      id = R.id.txt_review;
      TextView txtReview = ViewBindings.findChildViewById(rootView, id);
      if (txtReview == null) {
        break missingId;
      }

      id = R.id.txt_review_count;
      TextView txtReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewCount == null) {
        break missingId;
      }

      id = R.id.txt_review_date;
      TextView txtReviewDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewDate == null) {
        break missingId;
      }

      id = R.id.txt_review_date_bot;
      TextView txtReviewDateBot = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewDateBot == null) {
        break missingId;
      }

      id = R.id.txt_reviewer_name;
      TextView txtReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewerName == null) {
        break missingId;
      }

      id = R.id.txt_title_dialog;
      TextView txtTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDialog == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing view; the arguments must follow the constructor's
      // parameter order.
      return new ReorderDialogBinding((LinearLayout) rootView, btnClose, btnReorder, btnReorderNewSp,
          cardBp, imgBp, layoutBp, layoutLoginBtn, layoutRating, layoutRatingBottom,
          layoutTitleReview, ratingReview, ratingUser, ratingUserBot, ruler, skeletonLoading,
          txtBpName, txtRating, txtReview, txtReviewCount, txtReviewDate, txtReviewDateBot,
          txtReviewerName, txtTitleDialog);
    }
    // getResourceName yields the package-qualified entry name of the missing id, so the message
    // shows which layout element is absent rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
