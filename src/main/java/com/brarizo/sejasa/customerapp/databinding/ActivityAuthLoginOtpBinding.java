/*
 * Binds the views of the activity_auth_login_otp layout to typed final fields, using the same
 * inflate-then-bind path as the other bindings. Both inflate overloads build the tree from that
 * layout and pass its root to bind. bind looks up seventeen descendant views by id, and it builds
 * the binding only if all of them are present. Otherwise it stops at the first missing id and
 * throws with that id's resource name.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * All fields are final and set once by the private constructor, so a binding stays tied to one
 * inflated tree.
 */
public final class ActivityAuthLoginOtpBinding implements ViewBinding {
  /**
   * Typed as a plain LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final RelativeLayout btnLoginFacebook;

  @NonNull
  public final RelativeLayout btnLoginGoogle;

  @NonNull
  public final RelativeLayout btnLoginOtp;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  /**
   * errorLayout and txtError are looked up separately, so the caller can toggle the container and
   * set the message text independently.
   */
  @NonNull
  public final LinearLayout errorLayout;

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
  public final LinearLayout layoutOr;

  /**
   * This layout has no btn_login. btnNext is the only MaterialButton here, and tlUsername is the
   * only TextInputLayout.
   */
  @NonNull
  public final TextInputLayout tlUsername;

  @NonNull
  public final TextView txtError;

  /**
   * Only assigns the views. Non-null values are guaranteed by bind, not checked here.
   */
  private ActivityAuthLoginOtpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnForgotPassword, @NonNull RelativeLayout btnLoginFacebook,
      @NonNull RelativeLayout btnLoginGoogle, @NonNull RelativeLayout btnLoginOtp,
      @NonNull MaterialButton btnNext, @NonNull TextView btnPrivacy, @NonNull TextView btnRegister,
      @NonNull TextInputEditText edtPhoneNumber, @NonNull LinearLayout errorLayout,
      @NonNull ImageView icSejasa, @NonNull ImageView ivFb, @NonNull ImageView ivGoogle,
      @NonNull ImageView ivPhone, @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutOr,
      @NonNull TextInputLayout tlUsername, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLoginFacebook = btnLoginFacebook;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginOtp = btnLoginOtp;
    this.btnNext = btnNext;
    this.btnPrivacy = btnPrivacy;
    this.btnRegister = btnRegister;
    this.edtPhoneNumber = edtPhoneNumber;
    this.errorLayout = errorLayout;
    this.icSejasa = icSejasa;
    this.ivFb = ivFb;
    this.ivGoogle = ivGoogle;
    this.ivPhone = ivPhone;
    this.layoutHeader = layoutHeader;
    this.layoutOr = layoutOr;
    this.tlUsername = tlUsername;
    this.txtError = txtError;
  }

  /**
   * Returns the root that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created without a parent and is not
   * attached.
   */
  @NonNull
  public static ActivityAuthLoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. Attaching, if requested,
   * happens through addView, and a null parent with attachToParent true fails there.
   */
  @NonNull
  public static ActivityAuthLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout holding all seventeen ids. Otherwise the method throws a
   * NullPointerException naming the first missing id, or a ClassCastException for a root of
   * another type.
   */
  @NonNull
  public static ActivityAuthLoginOtpBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups follow alphabetical id order. For example, if both btn_next and txt_error are
      // absent, btn_next is the one reported.
      id = R.id.btn_forgot_password;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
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

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.edt_phone_number;
      TextInputEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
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

      id = R.id.layout_or;
      LinearLayout layoutOr = ViewBindings.findChildViewById(rootView, id);
      if (layoutOr == null) {
        break missingId;
      }

      id = R.id.tl_username;
      TextInputLayout tlUsername = ViewBindings.findChildViewById(rootView, id);
      if (tlUsername == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // Reached only when none of the seventeen lookups returned null.
      return new ActivityAuthLoginOtpBinding((LinearLayout) rootView, btnForgotPassword,
          btnLoginFacebook, btnLoginGoogle, btnLoginOtp, btnNext, btnPrivacy, btnRegister,
          edtPhoneNumber, errorLayout, icSejasa, ivFb, ivGoogle, ivPhone, layoutHeader, layoutOr,
          tlUsername, txtError);
    }
    // id holds the failed lookup's value, since each step assigned it just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
