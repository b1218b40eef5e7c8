/*
 * Wraps R.layout.fragment_profile in a typed holder for its widgets. inflate builds the view tree
 * and passes its root to bind, which looks up eighteen ids in a fixed order, wraps the two
 * included layouts, app_bar and layout_error_profile, in their own binding classes, and passes the
 * results, with the root cast to LinearLayout, to the private constructor. The first absent id
 * stops bind with a NullPointerException naming it, so later ids are never checked. Fields are
 * public and final and keep the views they were built with.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.fragment_profile. appBar, layoutErrorProfile are included layouts,
 * held as their own binding. bind is the only creator, so no field is null.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; the root is not looked up by id, only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; reach the included layout's children through its fields.
   */
  @NonNull
  public final LayoutToolbarMainBinding appBar;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnSignup;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout layoutEmptyLogin;

  @NonNull
  public final LayoutErrorBackgroundBinding layoutErrorProfile;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerProfile;

  /**
   * Like every field, this refers to the view inside rootView's tree that bind found, not to a new
   * view.
   */
  @NonNull
  public final SwipeRefreshLayout srlProfile;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhone;

  /**
   * Called only from bind, after every argument has passed its null check; it stores references
   * and checks nothing itself.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarMainBinding appBar, @NonNull MaterialButton btnChangePassword,
      @NonNull MaterialButton btnDeleteAccount, @NonNull MaterialButton btnEditProfile,
      @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnSignup, @NonNull ImageView imgUser,
      @NonNull LinearLayout layoutEmptyLogin,
      @NonNull LayoutErrorBackgroundBinding layoutErrorProfile, @NonNull LinearLayout layoutProfile,
      @NonNull ShimmerFrameLayout shimmerProfile, @NonNull SwipeRefreshLayout srlProfile,
      @NonNull TextView txtAddress, @NonNull TextView txtDate, @NonNull TextView txtEmail,
      @NonNull TextView txtName, @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnChangePassword = btnChangePassword;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnEditProfile = btnEditProfile;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnSignup = btnSignup;
    this.imgUser = imgUser;
    this.layoutEmptyLogin = layoutEmptyLogin;
    this.layoutErrorProfile = layoutErrorProfile;
    this.layoutProfile = layoutProfile;
    this.shimmerProfile = shimmerProfile;
    this.srlProfile = srlProfile;
    this.txtAddress = txtAddress;
    this.txtDate = txtDate;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
  }

  /**
   * The covariant return lets callers use the root as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are dropped until a parent adds it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching after inflating means the returned value is the inflated root in both cases, not
    // the parent as the inflater's own attach would give.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters for reporting: if btn_login and txt_phone are both absent, btn_login is
    // checked first and is the only one named.
    missingId: {
      id = R.id.app_bar;
      // Kept as a plain View because its only use is as the root handed to
      // LayoutToolbarMainBinding.bind.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutToolbarMainBinding binding_appBar = LayoutToolbarMainBinding.bind(appBar);

      id = R.id.btn_change_password;
      // Assigning to the typed local casts the found view; a view under this id that is not a
      // MaterialButton throws ClassCastException here instead of the missing-view error.
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      MaterialButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      MaterialButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_empty_login;
      LinearLayout layoutEmptyLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLogin == null) {
        break missingId;
      }

      // Same pattern as app_bar: the include is found by its id and wrapped, so its inner views
      // are resolved from this view down.
      id = R.id.layout_error_profile;
      View layoutErrorProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorProfile == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out of this method before layout_profile
      // and later ids are checked.
      LayoutErrorBackgroundBinding binding_layoutErrorProfile =
          LayoutErrorBackgroundBinding.bind(layoutErrorProfile);

      id = R.id.layout_profile;
      LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.shimmer_profile;
      ShimmerFrameLayout shimmerProfile = ViewBindings.findChildViewById(rootView, id);
      if (shimmerProfile == null) {
        break missingId;
      }

      id = R.id.srl_profile;
      SwipeRefreshLayout srlProfile = ViewBindings.findChildViewById(rootView, id);
      if (srlProfile == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        // Last check; reaching the return means all eighteen lookups succeeded.
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentProfileBinding((LinearLayout) rootView, binding_appBar, btnChangePassword,
          btnDeleteAccount, btnEditProfile, btnLogin, btnLogout, btnSignup, imgUser,
          layoutEmptyLogin, binding_layoutErrorProfile, layoutProfile, shimmerProfile, srlProfile,
          txtAddress, txtDate, txtEmail, txtName, txtPhone);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and nothing in this
    // class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
