/*
 * Binds the views of the activity_auth_login_email layout to typed final fields so callers can
 * reach them without doing their own lookups. Either inflate overload builds the view tree from
 * that layout and passes its root to bind, and bind can also be called directly on a tree that
 * already exists. bind looks up twenty descendant views by id in a fixed order. Only when every
 * one is found does it call the private constructor, which just stores them; the root is exposed
 * through getRoot.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * The constructor is private, so instances come only from bind. Every field is final, so a binding
 * keeps pointing at the views it was built with, and a re-inflated tree needs a new binding.
 */
public final class ActivityAuthLoginEmailBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the root to that type. getRoot is the only way
   * to read it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final RelativeLayout btnLoginFacebook;

  @NonNull
  public final RelativeLayout btnLoginGoogle;

  @NonNull
  public final RelativeLayout btnLoginOtp;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ImageView icSejasa;

  @NonNull
  public final ImageView ivFb;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutLoginBtn;

  @NonNull
  public final LinearLayout layoutOr;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final TextInputLayout tlEmail;

  /**
   * The error texts are standalone TextViews, separate from tlEmail, so showing or hiding them is
   * up to the caller.
   */
  @NonNull
  public final TextView txtFieldEmailError;

  @NonNull
  public final TextView txtFieldPasswordError;

  private ActivityAuthLoginEmailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnForgotPassword, @NonNull MaterialButton btnLogin,
      @NonNull RelativeLayout btnLoginFacebook, @NonNull RelativeLayout btnLoginGoogle,
      @NonNull RelativeLayout btnLoginOtp, @NonNull TextView btnPrivacy,
      @NonNull TextView btnRegister, @NonNull TextInputEditText edtEmail,
      @NonNull EditText edtPassword, @NonNull ImageView icSejasa, @NonNull ImageView ivFb,
      @NonNull ImageView ivGoogle, @NonNull ImageView ivPhone, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutLoginBtn, @NonNull LinearLayout layoutOr,
      @NonNull LinearLayout layoutPassword, @NonNull TextInputLayout tlEmail,
      @NonNull TextView txtFieldEmailError, @NonNull TextView txtFieldPasswordError) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.btnLoginFacebook = btnLoginFacebook;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginOtp = btnLoginOtp;
    this.btnPrivacy = btnPrivacy;
    this.btnRegister = btnRegister;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.icSejasa = icSejasa;
    this.ivFb = ivFb;
    this.ivGoogle = ivGoogle;
    this.ivPhone = ivPhone;
    this.layoutHeader = layoutHeader;
    this.layoutLoginBtn = layoutLoginBtn;
    this.layoutOr = layoutOr;
    this.layoutPassword = layoutPassword;
    this.tlEmail = tlEmail;
    this.txtFieldEmailError = txtFieldEmailError;
    this.txtFieldPasswordError = txtFieldPasswordError;
  }

  /**
   * Returns the view that bind received, which is the top of the inflated layout and not any
   * parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * inflate(inflater) becomes inflate(inflater, null, false), so the returned root has no parent
   * and no layout params derived from one.
   */
  @NonNull
  public static ActivityAuthLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout params that match it. Attaching
   * is done afterwards with addView, so both paths reach the same bind call. When attachToParent
   * is true, parent must be non-null or addView fails.
   */
  @NonNull
  public static ActivityAuthLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutCompat with all twenty ids below it. A missing id ends in a
   * NullPointerException that names it, and a root of another type fails at the cast with a
   * ClassCastException.
   */
  @NonNull
  public static ActivityAuthLoginEmailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in alphabetical id order, and that order decides which id gets reported.
      // For example, if both btn_login and tl_email are absent, the message names btn_login,
      // because the block is left at the first null.
      id = R.id.btn_forgot_password;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_facebook;
      RelativeLayout btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFacebook == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      RelativeLayout btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_otp;
      RelativeLayout btnLoginOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOtp == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.ic_sejasa;
      ImageView icSejasa = ViewBindings.findChildViewById(rootView, id);
      if (icSejasa == null) {
        break missingId;
      }

      id = R.id.iv_fb;
      ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
      if (ivFb == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_login_btn;
      LinearLayout layoutLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginBtn == null) {
        break missingId;
      }

      id = R.id.layout_or;
      LinearLayout layoutOr = ViewBindings.findChildViewById(rootView, id);
      if (layoutOr == null) {
        break missingId;
      }

      id = R.id.layout_password;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.tl_email;
      TextInputLayout tlEmail = ViewBindings.findChildViewById(rootView, id);
      if (tlEmail == null) {
        break missingId;
      }

      id = R.id.txt_field_email_error;
      TextView txtFieldEmailError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldEmailError == null) {
        break missingId;
      }

      id = R.id.txt_field_password_error;
      TextView txtFieldPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldPasswordError == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have returned non-null views.
      return new ActivityAuthLoginEmailBinding((LinearLayoutCompat) rootView, btnForgotPassword,
          btnLogin, btnLoginFacebook, btnLoginGoogle, btnLoginOtp, btnPrivacy, btnRegister,
          edtEmail, edtPassword, icSejasa, ivFb, ivGoogle, ivPhone, layoutHeader, layoutLoginBtn,
          layoutOr, layoutPassword, tlEmail, txtFieldEmailError, txtFieldPasswordError);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a
    // package:type/entry string ending in id/btn_login or similar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
