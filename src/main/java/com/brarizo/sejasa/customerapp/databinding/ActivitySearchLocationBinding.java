/*
 * Turns R.layout.activity_search_location into typed view fields: inflate builds the view tree and
 * passes its root to bind, which finds six required children by id and hands them to the private
 * constructor. No included layout is wrapped here, so every field is a plain view. A missing id
 * throws a NullPointerException naming its resource.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_search_location. bind is the only creator, so no field is
 * null.
 */
public final class ActivitySearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView tvClose;

  private ActivitySearchLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull TextInputEditText edtSearch, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvResult, @NonNull TextInputLayout searchLayout,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.edtSearch = edtSearch;
    this.loading = loading;
    this.rvResult = rvResult;
    this.searchLayout = searchLayout;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    // Attaching happens only after the whole tree is inflated, and bind runs after addView, so the
    // lookups see the same root the parent now holds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order sets which id is named when several are missing: cancel is checked first and
      // tv_close last, so the first absent one in this sequence is the one reported.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edt_search;
      // findChildViewById returns a generic type, so a view with id edt_search that is not a
      // TextInputEditText fails with a ClassCastException on this assignment rather than coming
      // back null.
      TextInputEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout; the
      // arguments follow the constructor's parameter order.
      return new ActivitySearchLocationBinding((LinearLayout) rootView, cancel, edtSearch, loading,
          rvResult, searchLayout, tvClose);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
