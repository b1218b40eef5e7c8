/*
 * Maps the fragment_my_voucher layout to typed fields: four views found directly and two included
 * layouts wrapped in their own binding classes. inflate builds the view tree and delegates to
 * bind. bind resolves the ids in a fixed order and stops at the first one that is absent,
 * reporting it by resource name in a NullPointerException. When every lookup succeeds, it passes
 * all six references and the root to the private constructor.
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

public final class FragmentMyVoucherBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, so getRoot returns that narrower type rather than a plain
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView ntsMyVoucher;

  /**
   * Typed as LinearLayout, so a view of any other class at progress_bar makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView rvMyVoucherList;

  @NonNull
  public final SwipeRefreshLayout srlMyVouchers;

  @NonNull
  public final ViewEmptyVouchersBinding viewEmptyList;

  @NonNull
  public final ViewLoadingVoucherListBinding viewLoading;

  private FragmentMyVoucherBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView ntsMyVoucher, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView rvMyVoucherList, @NonNull SwipeRefreshLayout srlMyVouchers,
      @NonNull ViewEmptyVouchersBinding viewEmptyList,
      @NonNull ViewLoadingVoucherListBinding viewLoading) {
    this.rootView = rootView;
    this.ntsMyVoucher = ntsMyVoucher;
    this.progressBar = progressBar;
    this.rvMyVoucherList = rvMyVoucherList;
    this.srlMyVouchers = srlMyVouchers;
    this.viewEmptyList = viewEmptyList;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than the parent because attach is false. When attachToParent is
    // true, the view is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVoucherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.nts_my_voucher;
      // Each lookup sets id first, so a break carries the id that failed. For example, with
      // nts_my_voucher present and progress_bar absent, the message names progress_bar and no
      // later id is checked.
      NestedScrollView ntsMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ntsMyVoucher == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_my_voucher_list;
      RecyclerView rvMyVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyVoucherList == null) {
        break missingId;
      }

      id = R.id.srl_my_vouchers;
      SwipeRefreshLayout srlMyVouchers = ViewBindings.findChildViewById(rootView, id);
      if (srlMyVouchers == null) {
        break missingId;
      }

      id = R.id.view_empty_list;
      // Included layouts are looked up as a plain View and then wrapped with their own binding, so
      // only their presence is checked at this step, not their class.
      View viewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyList == null) {
        break missingId;
      }
      ViewEmptyVouchersBinding binding_viewEmptyList = ViewEmptyVouchersBinding.bind(viewEmptyList);

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      ViewLoadingVoucherListBinding binding_viewLoading = ViewLoadingVoucherListBinding.bind(viewLoading);

      // All six references are non-null at this point. The cast throws if the layout root is not a
      // FrameLayout.
      return new FragmentMyVoucherBinding((FrameLayout) rootView, ntsMyVoucher, progressBar,
          rvMyVoucherList, srlMyVouchers, binding_viewEmptyList, binding_viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
