/*
 * Binds the views of the login-check layout to typed fields. inflate builds the view tree,
 * attaches it to a parent only when asked, and passes the root to bind. bind looks up twelve ids
 * in a fixed order and either builds the binding or throws a NullPointerException that names the
 * first missing id.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * Holds the views of R.layout.activity_auth_login_check. bind is the only creator, so no field is
 * null.
 */
public final class ActivityAuthLoginCheckBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a TextView although it is named as a button, so only the TextView API is available
   * without a cast. btnPrivacy and btnRegister are declared the same way.
   */
  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final MaterialButton btnLoginEmail;

  @NonNull
  public final MaterialButton btnLoginFacebook;

  @NonNull
  public final MaterialButton btnLoginGoogle;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextInputEditText edtPhoneEmail;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextInputLayout tlUsername;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtFieldPhoneError;

  /**
   * Private, so bind is the only caller, and it passes each view only after checking that it is
   * non-null.
   */
  private ActivityAuthLoginCheckBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnForgotPassword, @NonNull MaterialButton btnLoginEmail,
      @NonNull MaterialButton btnLoginFacebook, @NonNull MaterialButton btnLoginGoogle,
      @NonNull MaterialButton btnNext, @NonNull TextView btnPrivacy, @NonNull TextView btnRegister,
      @NonNull TextInputEditText edtPhoneEmail, @NonNull LinearLayout errorLayout,
      @NonNull TextInputLayout tlUsername, @NonNull TextView txtError,
      @NonNull TextView txtFieldPhoneError) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLoginEmail = btnLoginEmail;
    this.btnLoginFacebook = btnLoginFacebook;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnNext = btnNext;
    this.btnPrivacy = btnPrivacy;
    this.btnRegister = btnRegister;
    this.edtPhoneEmail = edtPhoneEmail;
    this.errorLayout = errorLayout;
    this.tlUsername = tlUsername;
    this.txtError = txtError;
    this.txtFieldPhoneError = txtFieldPhoneError;
  }

  /**
   * The return type is narrowed from ViewBinding's View to ScrollView, so callers get the
   * ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the layout_ attributes on the root are not resolved against
   * any parent.
   */
  @NonNull
  public static ActivityAuthLoginCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflater uses it to build the root's layout params even though
   * attachToParent decides whether the root is actually added.
   */
  @NonNull
  public static ActivityAuthLoginCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_auth_login_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so when a required view is missing the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Also works on a tree that something else already inflated. Only this method checks that the
   * required views exist.
   */
  @NonNull
  public static ActivityAuthLoginCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in field order and the first missing one wins: if btn_next and
      // txt_error are both absent, the exception names btn_next.
      id = R.id.btn_forgot_password;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_login_email;
      MaterialButton btnLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEmail == null) {
        break missingId;
      }

      id = R.id.btn_login_facebook;
      MaterialButton btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFacebook == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      MaterialButton btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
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

      id = R.id.edt_phone_email;
      TextInputEditText edtPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneEmail == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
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

      id = R.id.txt_field_phone_error;
      TextView txtFieldPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldPhoneError == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ScrollView.
      return new ActivityAuthLoginCheckBinding((ScrollView) rootView, btnForgotPassword,
          btnLoginEmail, btnLoginFacebook, btnLoginGoogle, btnNext, btnPrivacy, btnRegister,
          edtPhoneEmail, errorLayout, tlUsername, txtError, txtFieldPhoneError);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, for example "Missing required view with ID:
    // com.brarizo.sejasa.customerapp:id/btn_next".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
