/*
 * Gives typed access to every required view of the item_request_history layout, whose root is a
 * MaterialCardView. That root holds a header, a reorder button, a divider line, text for category,
 * partner, price and appointment date, and four coloured label rows with their texts plus red and
 * yellow icons. The inflate overloads build the tree and pass it to bind. bind resolves eighteen
 * children by id and reuses the root itself for cardView. Either every field is set and non-null
 * or bind throws, so adapter code can read them without null checks.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.brarizo.sejasa.customerapp.R;

public final class ItemRequestHistoryBinding implements ViewBinding {
  /**
   * Same object as cardView; kept private and returned by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout blueLabel;

  @NonNull
  public final MaterialButton btnReorder;

  /**
   * Not a child lookup: bind fills this with the root itself, so it and getRoot() return the same
   * MaterialCardView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout greenLabel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivRedIcon;

  @NonNull
  public final ImageView ivYellowIcon;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout partnterLabel;

  @NonNull
  public final LinearLayout redLabel;

  @NonNull
  public final TextView tvAppointmentDate;

  @NonNull
  public final TextView tvBlueLabel;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvGreenLabel;

  @NonNull
  public final TextView tvPartner;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRedLabel;

  @NonNull
  public final TextView tvYellowLabel;

  @NonNull
  public final LinearLayout yellowLabel;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ItemRequestHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout blueLabel, @NonNull MaterialButton btnReorder,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout greenLabel,
      @NonNull LinearLayout header, @NonNull ImageView ivRedIcon, @NonNull ImageView ivYellowIcon,
      @NonNull View line, @NonNull LinearLayout partnterLabel, @NonNull LinearLayout redLabel,
      @NonNull TextView tvAppointmentDate, @NonNull TextView tvBlueLabel,
      @NonNull TextView tvCategory, @NonNull TextView tvGreenLabel, @NonNull TextView tvPartner,
      @NonNull TextView tvPrice, @NonNull TextView tvRedLabel, @NonNull TextView tvYellowLabel,
      @NonNull LinearLayout yellowLabel) {
    this.rootView = rootView;
    this.blueLabel = blueLabel;
    this.btnReorder = btnReorder;
    this.cardView = cardView;
    this.greenLabel = greenLabel;
    this.header = header;
    this.ivRedIcon = ivRedIcon;
    this.ivYellowIcon = ivYellowIcon;
    this.line = line;
    this.partnterLabel = partnterLabel;
    this.redLabel = redLabel;
    this.tvAppointmentDate = tvAppointmentDate;
    this.tvBlueLabel = tvBlueLabel;
    this.tvCategory = tvCategory;
    this.tvGreenLabel = tvGreenLabel;
    this.tvPartner = tvPartner;
    this.tvPrice = tvPrice;
    this.tvRedLabel = tvRedLabel;
    this.tvYellowLabel = tvYellowLabel;
    this.yellowLabel = yellowLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // while still returning the card root for bind. The optional attach happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_request_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on the first null the break leaves id naming that
    // view. For example, if iv_red_icon is missing, the views after it are never searched and the
    // message reports only iv_red_icon.
    missingId: {
      id = R.id.blue_label;
      LinearLayout blueLabel = ViewBindings.findChildViewById(rootView, id);
      if (blueLabel == null) {
        break missingId;
      }

      id = R.id.btn_reorder;
      MaterialButton btnReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnReorder == null) {
        break missingId;
      }

      // The card is the root view itself, so no lookup is done and id is left unchanged. A root of
      // another type fails this cast with a ClassCastException before any later child is searched.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.green_label;
      LinearLayout greenLabel = ViewBindings.findChildViewById(rootView, id);
      if (greenLabel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_red_icon;
      ImageView ivRedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedIcon == null) {
        break missingId;
      }

      id = R.id.ivYellowIcon;
      ImageView ivYellowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivYellowIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.partnter_label;
      LinearLayout partnterLabel = ViewBindings.findChildViewById(rootView, id);
      if (partnterLabel == null) {
        break missingId;
      }

      id = R.id.red_label;
      LinearLayout redLabel = ViewBindings.findChildViewById(rootView, id);
      if (redLabel == null) {
        break missingId;
      }

      id = R.id.tv_appointment_date;
      TextView tvAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentDate == null) {
        break missingId;
      }

      id = R.id.tv_blue_label;
      TextView tvBlueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueLabel == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_green_label;
      TextView tvGreenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenLabel == null) {
        break missingId;
      }

      id = R.id.tv_partner;
      TextView tvPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvPartner == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_red_label;
      TextView tvRedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRedLabel == null) {
        break missingId;
      }

      id = R.id.tv_yellow_label;
      TextView tvYellowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowLabel == null) {
        break missingId;
      }

      id = R.id.yellow_label;
      LinearLayout yellowLabel = ViewBindings.findChildViewById(rootView, id);
      if (yellowLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardView, matching the cast above.
      return new ItemRequestHistoryBinding((MaterialCardView) rootView, blueLabel, btnReorder,
          cardView, greenLabel, header, ivRedIcon, ivYellowIcon, line, partnterLabel, redLabel,
          tvAppointmentDate, tvBlueLabel, tvCategory, tvGreenLabel, tvPartner, tvPrice, tvRedLabel,
          tvYellowLabel, yellowLabel);
    }
    // Reached only from a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever gets a partly filled binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
