/*
 * Holds typed references to the fragment_new_voucher layout, whose root is a RelativeLayout. It
 * has twelve views found directly by id and two included layouts wrapped in their own binding
 * classes. The inflate methods build the layout and hand its root to bind. bind walks the ids in a
 * fixed order, recording each one before its lookup, and throws a NullPointerException naming the
 * first id not found. When every lookup succeeds, it builds the instance through the private
 * constructor, so all fields are non-null.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarizo.sejasa.customerapp.R;

public final class FragmentNewVoucherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as TextView, so any TextView subclass placed at btn_clear_search passes the lookup.
   */
  @NonNull
  public final TextView btnClearSearch;

  /**
   * A ConstraintLayout rather than a button class, so the lookup fails with a ClassCastException
   * if btn_notif holds any other kind of view.
   */
  @NonNull
  public final ConstraintLayout btnNotif;

  @NonNull
  public final TextView btnSearchVoucher;

  @NonNull
  public final TextInputEditText etSearchVoucher;

  @NonNull
  public final ImageView icNotif;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout searchBox;

  @NonNull
  public final TextView searchErrorText;

  @NonNull
  public final TextInputLayout searchVoucherTextField;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView unreadCount;

  /**
   * Both included layouts use the same binding types as FragmentMyVoucherBinding and come from
   * views with the same ids, view_empty_list and view_loading.
   */
  @NonNull
  public final ViewEmptyVouchersBinding viewEmptyList;

  @NonNull
  public final ViewLoadingVoucherListBinding viewLoading;

  /**
   * Private, so instances come only from bind, after all fifteen references (the root and fourteen
   * fields) have been found.
   */
  private FragmentNewVoucherBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClearSearch, @NonNull ConstraintLayout btnNotif,
      @NonNull TextView btnSearchVoucher, @NonNull TextInputEditText etSearchVoucher,
      @NonNull ImageView icNotif, @NonNull ViewPager2 pager, @NonNull ConstraintLayout searchBox,
      @NonNull TextView searchErrorText, @NonNull TextInputLayout searchVoucherTextField,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar, @NonNull TextView unreadCount,
      @NonNull ViewEmptyVouchersBinding viewEmptyList,
      @NonNull ViewLoadingVoucherListBinding viewLoading) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnNotif = btnNotif;
    this.btnSearchVoucher = btnSearchVoucher;
    this.etSearchVoucher = etSearchVoucher;
    this.icNotif = icNotif;
    this.pager = pager;
    this.searchBox = searchBox;
    this.searchErrorText = searchErrorText;
    this.searchVoucherTextField = searchVoucherTextField;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.unreadCount = unreadCount;
    this.viewEmptyList = viewEmptyList;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the root is returned and the parent only
    // supplies layout params. A true attachToParent adds the root by hand and fails with a
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.fragment_new_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewVoucherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_clear_search;
      // id is reassigned before each of the fourteen lookups, so after a break it names the view
      // that was not found. For example, if btn_clear_search and btn_notif are found but
      // btn_search_voucher is not, the exception names btn_search_voucher and no later id is
      // checked.
      TextView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btn_notif;
      ConstraintLayout btnNotif = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ic_notif;
      ImageView icNotif = ViewBindings.findChildViewById(rootView, id);
      if (icNotif == null) {
        break missingId;
      }

      id = R.id.pager;
      // The variable's type fixes the lookup's type, so a view that is not a ViewPager2 at pager
      // throws a ClassCastException here.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.search_box;
      ConstraintLayout searchBox = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      id = R.id.view_empty_list;
      // Included layouts are found as a plain View and then wrapped, so this step checks only that
      // the view is present, not its class.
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

      // All lookups have passed. The cast throws a ClassCastException if the layout root is not a
      // RelativeLayout.
      return new FragmentNewVoucherBinding((RelativeLayout) rootView, btnClearSearch, btnNotif,
          btnSearchVoucher, etSearchVoucher, icNotif, pager, searchBox, searchErrorText,
          searchVoucherTextField, tabLayout, toolbar, unreadCount, binding_viewEmptyList,
          binding_viewLoading);
    }
    // Reached only through a break. getResourceName turns the held id into a package:type/entry
    // name, for example ending in id/view_loading when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
