/*
 * Binds the change-password layout to typed fields. Callers either inflate it through one of the
 * two inflate methods, both of which end in bind, or pass an already inflated root to bind. bind
 * looks up seven required views by id in a fixed order. It then either builds a holder whose final
 * fields point at them and at the ScrollView root, or throws naming the first id it could not
 * find. Each call returns a new holder over the views under its root, and holders share no state.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_change_password. bind is the only creator, so no field is
 * null.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed by its cast; getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText edtNewPassword;

  @NonNull
  public final EditText edtOldPassword;

  @NonNull
  public final EditText edtTypeNewPassword;

  @NonNull
  public final TextView txtConfNewPasswordError;

  @NonNull
  public final TextView txtNewPasswordError;

  @NonNull
  public final TextView txtOldPasswordError;

  /**
   * Stores each argument as given with no checks of its own, relying on bind to have found every
   * view and cast the root.
   */
  private ActivityChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSave, @NonNull EditText edtNewPassword,
      @NonNull EditText edtOldPassword, @NonNull EditText edtTypeNewPassword,
      @NonNull TextView txtConfNewPasswordError, @NonNull TextView txtNewPasswordError,
      @NonNull TextView txtOldPasswordError) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtNewPassword = edtNewPassword;
    this.edtOldPassword = edtOldPassword;
    this.edtTypeNewPassword = edtTypeNewPassword;
    this.txtConfNewPasswordError = txtConfNewPasswordError;
    this.txtNewPasswordError = txtNewPasswordError;
    this.txtOldPasswordError = txtOldPasswordError;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers that need ScrollView methods
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout_ attributes;
    // the three-argument form with a real parent avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id must be set before each lookup because the code after the block reads it; a view added
      // without its own assignment would be reported under the previous id.
      id = R.id.btn_save;
      // The typed local fixes the generic return type, so a view with this id that is not a
      // MaterialButton throws ClassCastException here instead of breaking out.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_new_password;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      // Example: if btn_save and edt_new_password are found but edt_old_password is not, id stays
      // R.id.edt_old_password, the four later lookups never run, and only that id is reported.
      id = R.id.edt_old_password;
      EditText edtOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtOldPassword == null) {
        break missingId;
      }

      id = R.id.edt_type_new_password;
      EditText edtTypeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtTypeNewPassword == null) {
        break missingId;
      }

      id = R.id.txt_conf_new_password_error;
      TextView txtConfNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtConfNewPasswordError == null) {
        break missingId;
      }

      id = R.id.txt_new_password_error;
      TextView txtNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPasswordError == null) {
        break missingId;
      }

      id = R.id.txt_old_password_error;
      TextView txtOldPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPasswordError == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ScrollView.
      return new ActivityChangePasswordBinding((ScrollView) rootView, btnSave, edtNewPassword,
          edtOldPassword, edtTypeNewPassword, txtConfNewPasswordError, txtNewPasswordError,
          txtOldPasswordError);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the package:type/entry form, so the message names the view's entry
    // rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
