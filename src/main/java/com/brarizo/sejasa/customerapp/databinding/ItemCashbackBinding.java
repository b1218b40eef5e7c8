/*
 * Gives typed access to a cashback row's root LinearLayout and six of its child views. inflate
 * turns the layout into a view tree, optionally adds it to a parent, and passes the root to bind.
 * bind looks up each child by id in a fixed order and builds the instance only when every one is
 * found. The fields are final and set once, so an instance holds no other state.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.item_cashback. bind is the only creator, so no field is null.
 */
public final class ItemCashbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSpend;

  @NonNull
  public final RecyclerView rvSpendType;

  @NonNull
  public final TextView txtDateCashback;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private ItemCashbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSpend,
      @NonNull RecyclerView rvSpendType, @NonNull TextView txtDateCashback,
      @NonNull TextView txtDesc, @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.layoutSpend = layoutSpend;
    this.rvSpendType = rvSpendType;
    this.txtDateCashback = txtDateCashback;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view that was given to bind, so callers such as a RecyclerView adapter can add or
    // return it as the row.
    return rootView;
  }

  @NonNull
  public static ItemCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout_ attributes are not turned into LayoutParams
    // until some later container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_cashback, parent, false);
    if (attachToParent) {
      // Runs after inflation, so the view joins the parent before its children are looked up.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in field order, and the first failure decides the reported id: a layout
      // lacking both layout_spend and txt_value reports layout_spend.
      id = R.id.layout_spend;
      LinearLayout layoutSpend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpend == null) {
        break missingId;
      }

      id = R.id.rv_spend_type;
      RecyclerView rvSpendType = ViewBindings.findChildViewById(rootView, id);
      if (rvSpendType == null) {
        break missingId;
      }

      id = R.id.txt_date_cashback;
      TextView txtDateCashback = ViewBindings.findChildViewById(rootView, id);
      if (txtDateCashback == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, which also applies
      // to a view passed to bind directly.
      return new ItemCashbackBinding((LinearLayout) rootView, layoutSpend, rvSpendType,
          txtDateCashback, txtDesc, txtTitle, txtValue);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name, so a missing txt_title yields "Missing required view
    // with ID: com.brarizo.sejasa.customerapp:id/txt_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
