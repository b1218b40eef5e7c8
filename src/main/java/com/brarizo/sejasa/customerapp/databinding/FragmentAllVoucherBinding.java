/*
 * Binds the all-vouchers fragment layout: a scroll view, a LinearLayout field named progressBar,
 * the voucher RecyclerView, a swipe-refresh container and two included sub-layouts. The included
 * empty-list and loading views are not stored as plain views. bind wraps each in its own binding
 * class by calling that class's bind, so their children are reachable through viewEmptyList and
 * viewLoading. Instances come only through inflate or bind, and construction fails with an
 * exception rather than leave any field null.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class FragmentAllVoucherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView ntsAllVoucher;

  /**
   * Typed as LinearLayout, not as a progress widget: it is whatever layout carries the
   * progress_bar id.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView rvVoucherList;

  @NonNull
  public final SwipeRefreshLayout srlVouchers;

  /**
   * Nested binding for the view_empty_list include, built inside bind rather than stored as a
   * plain view.
   */
  @NonNull
  public final ViewEmptyVouchersBinding viewEmptyList;

  @NonNull
  public final ViewLoadingVoucherListBinding viewLoading;

  private FragmentAllVoucherBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView ntsAllVoucher, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView rvVoucherList, @NonNull SwipeRefreshLayout srlVouchers,
      @NonNull ViewEmptyVouchersBinding viewEmptyList,
      @NonNull ViewLoadingVoucherListBinding viewLoading) {
    this.rootView = rootView;
    this.ntsAllVoucher = ntsAllVoucher;
    this.progressBar = progressBar;
    this.rvVoucherList = rvVoucherList;
    this.srlVouchers = srlVouchers;
    this.viewEmptyList = viewEmptyList;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but never auto-attached, so bind works on
    // this layout's own root.
    View root = inflater.inflate(R.layout.fragment_all_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllVoucherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nts_all_voucher;
      NestedScrollView ntsAllVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ntsAllVoucher == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_voucher_list;
      RecyclerView rvVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoucherList == null) {
        break missingId;
      }

      id = R.id.srl_vouchers;
      SwipeRefreshLayout srlVouchers = ViewBindings.findChildViewById(rootView, id);
      if (srlVouchers == null) {
        break missingId;
      }

      // Each include is first found by id as a plain View, so a missing include is reported with
      // this layout's id before any nested bind runs.
      id = R.id.view_empty_list;
      View viewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyList == null) {
        break missingId;
      }
      // ViewEmptyVouchersBinding.bind applies its own checks to the included view and can throw
      // for ids inside that sub-layout, which aborts this bind.
      ViewEmptyVouchersBinding binding_viewEmptyList = ViewEmptyVouchersBinding.bind(viewEmptyList);

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      // The same holds for the loading include, and a failure here happens only after all earlier
      // lookups have succeeded.
      ViewLoadingVoucherListBinding binding_viewLoading = ViewLoadingVoucherListBinding.bind(viewLoading);

      return new FragmentAllVoucherBinding((FrameLayout) rootView, ntsAllVoucher, progressBar,
          rvVoucherList, srlVouchers, binding_viewEmptyList, binding_viewLoading);
    }
    // Only the direct lookups in this method reach here. Failures inside the nested bind calls
    // propagate from those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
