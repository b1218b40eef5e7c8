/*
 * Binds the views of the activity_auth_register layout to typed final fields. The two inflate
 * overloads build the tree from that layout and pass its root to bind. bind checks thirteen
 * descendant ids in a fixed order before handing them to the private constructor. If any id is
 * missing, no binding is created, and a NullPointerException names the first absent id.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

/**
 * Every field is final and assigned once, so a binding belongs to one view tree for its lifetime.
 */
public final class ActivityAuthRegisterBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnLoginFacebook;

  @NonNull
  public final RelativeLayout btnLoginGoogle;

  @NonNull
  public final TextView btnMasuk;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextView btnSkip;

  /**
   * Both input fields are plain EditTexts. Unlike the login layouts, this one has no
   * TextInputLayout or ImageView fields.
   */
  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPhoneEmail;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutLoginBtn;

  @NonNull
  public final LinearLayout layoutOr;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final TextView txtFieldError;

  @NonNull
  public final TextView txtFieldPasswordError;

  /**
   * Assigns the views as given. bind has already ensured that none is null.
   */
  private ActivityAuthRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnLoginFacebook, @NonNull RelativeLayout btnLoginGoogle,
      @NonNull TextView btnMasuk, @NonNull MaterialButton btnRegister, @NonNull TextView btnSkip,
      @NonNull EditText edtPassword, @NonNull EditText edtPhoneEmail,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutLoginBtn,
      @NonNull LinearLayout layoutOr, @NonNull LinearLayout layoutPassword,
      @NonNull TextView txtFieldError, @NonNull TextView txtFieldPasswordError) {
    this.rootView = rootView;
    this.btnLoginFacebook = btnLoginFacebook;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnMasuk = btnMasuk;
    this.btnRegister = btnRegister;
    this.btnSkip = btnSkip;
    this.edtPassword = edtPassword;
    this.edtPhoneEmail = edtPhoneEmail;
    this.layoutHeader = layoutHeader;
    this.layoutLoginBtn = layoutLoginBtn;
    this.layoutOr = layoutOr;
    this.layoutPassword = layoutPassword;
    this.txtFieldError = txtFieldError;
    this.txtFieldPasswordError = txtFieldPasswordError;
  }

  /**
   * Returns the root that bind received, not any parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), so the root starts unattached and has no parent.
   */
  @NonNull
  public static ActivityAuthRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to compute layout params, and addView attaches the root
   * afterwards if asked. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityAuthRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with all thirteen ids below it, or the method throws: a
   * NullPointerException for a missing id, or a ClassCastException for the wrong root type.
   */
  @NonNull
  public static ActivityAuthRegisterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run alphabetically by id. For example, if both btn_skip and txt_field_error
      // are missing, the message names btn_skip.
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

      id = R.id.btn_masuk;
      TextView btnMasuk = ViewBindings.findChildViewById(rootView, id);
      if (btnMasuk == null) {
        break missingId;
      }

      id = R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_phone_email;
      EditText edtPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneEmail == null) {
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

      id = R.id.txt_field_error;
      TextView txtFieldError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldError == null) {
        break missingId;
      }

      id = R.id.txt_field_password_error;
      TextView txtFieldPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldPasswordError == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityAuthRegisterBinding((LinearLayout) rootView, btnLoginFacebook,
          btnLoginGoogle, btnMasuk, btnRegister, btnSkip, edtPassword, edtPhoneEmail, layoutHeader,
          layoutLoginBtn, layoutOr, layoutPassword, txtFieldError, txtFieldPasswordError);
    }
    // id still holds the value from the failed step, which gives the resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
