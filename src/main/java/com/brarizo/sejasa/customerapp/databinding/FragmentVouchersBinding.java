/*
 * Wraps R.layout.fragment_vouchers in a typed holder. inflate builds the view tree and passes its
 * root to bind, which looks up twelve ids in order, wraps view_empty_list and view_loading in
 * ViewEmptyVouchersBinding and ViewLoadingVoucherListBinding, and passes all of them, with the
 * root cast to LinearLayout, to the private constructor. The first absent id ends bind with a
 * NullPointerException that names it.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.fragment_vouchers. viewEmptyList, viewLoading are included layouts,
 * held as their own binding. bind is the only creator, so no field is null.
 */
public final class FragmentVouchersBinding implements ViewBinding {
  /**
   * Returned by getRoot; not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, not a button class; the view under btn_clear_search must be a TextView or
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final TextView btnClearSearch;

  /**
   * A FrameLayout, so the view under btn_notif may hold children; unreadCount is looked up
   * separately from the root, not from inside it.
   */
  @NonNull
  public final FrameLayout btnNotif;

  @NonNull
  public final TextView btnSearchVoucher;

  /**
   * searchVoucherTextField and etSearchVoucher are separate lookups; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final TextInputEditText etSearchVoucher;

  @NonNull
  public final RecyclerView rvVoucherList;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView searchErrorText;

  @NonNull
  public final TextInputLayout searchVoucherTextField;

  @NonNull
  public final SwipeRefreshLayout srlVouchers;

  @NonNull
  public final TextView unreadCount;

  /**
   * Nested bindings; their inner views are reached through their fields, not from this class.
   */
  @NonNull
  public final ViewEmptyVouchersBinding viewEmptyList;

  @NonNull
  public final ViewLoadingVoucherListBinding viewLoading;

  /**
   * Used only by bind; arguments are positional and several share the TextView type, so their
   * order must match the call in bind.
   */
  private FragmentVouchersBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClearSearch,
      @NonNull FrameLayout btnNotif, @NonNull TextView btnSearchVoucher,
      @NonNull TextInputEditText etSearchVoucher, @NonNull RecyclerView rvVoucherList,
      @NonNull LinearLayout searchBox, @NonNull TextView searchErrorText,
      @NonNull TextInputLayout searchVoucherTextField, @NonNull SwipeRefreshLayout srlVouchers,
      @NonNull TextView unreadCount, @NonNull ViewEmptyVouchersBinding viewEmptyList,
      @NonNull ViewLoadingVoucherListBinding viewLoading) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnNotif = btnNotif;
    this.btnSearchVoucher = btnSearchVoucher;
    this.etSearchVoucher = etSearchVoucher;
    this.rvVoucherList = rvVoucherList;
    this.searchBox = searchBox;
    this.searchErrorText = searchErrorText;
    this.searchVoucherTextField = searchVoucherTextField;
    this.srlVouchers = srlVouchers;
    this.unreadCount = unreadCount;
    this.viewEmptyList = viewEmptyList;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVouchersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's own layout_ attributes are not turned into layout params until a
    // parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVouchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_vouchers, parent, false);
    // When true, the root is added before bind runs; bind only searches below the root, so
    // attaching does not change what it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVouchersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With btn_notif and unread_count both absent, btn_notif comes first and is the only id named.
    missingId: {
      id = R.id.btn_clear_search;
      // The typed assignment casts; a view with this id of another class throws ClassCastException
      // rather than the missing-view error.
      TextView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btn_notif;
      FrameLayout btnNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNotif == null) {
        break missingId;
      }

      id = R.id.btn_search_voucher;
      TextView btnSearchVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchVoucher == null) {
        break missingId;
      }

      id = R.id.et_search_voucher;
      TextInputEditText etSearchVoucher = ViewBindings.findChildViewById(rootView, id);
      if (etSearchVoucher == null) {
        break missingId;
      }

      id = R.id.rv_voucher_list;
      RecyclerView rvVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoucherList == null) {
        break missingId;
      }

      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_error_text;
      TextView searchErrorText = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorText == null) {
        break missingId;
      }

      id = R.id.search_voucher_text_field;
      TextInputLayout searchVoucherTextField = ViewBindings.findChildViewById(rootView, id);
      if (searchVoucherTextField == null) {
        break missingId;
      }

      id = R.id.srl_vouchers;
      SwipeRefreshLayout srlVouchers = ViewBindings.findChildViewById(rootView, id);
      if (srlVouchers == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.view_empty_list;
      // Kept as View and handed to ViewEmptyVouchersBinding.bind as the root of the included
      // layout.
      View viewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyList == null) {
        break missingId;
      }
      // An exception from this nested bind leaves the method before view_loading is checked.
      ViewEmptyVouchersBinding binding_viewEmptyList = ViewEmptyVouchersBinding.bind(viewEmptyList);

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      // Last step before construction; reaching the return means all twelve ids were found.
      ViewLoadingVoucherListBinding binding_viewLoading =
          ViewLoadingVoucherListBinding.bind(viewLoading);

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentVouchersBinding((LinearLayout) rootView, btnClearSearch, btnNotif,
          btnSearchVoucher, etSearchVoucher, rvVoucherList, searchBox, searchErrorText,
          searchVoucherTextField, srlVouchers, unreadCount, binding_viewEmptyList,
          binding_viewLoading);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked; nothing in this class catches it, so it reaches the caller of inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
