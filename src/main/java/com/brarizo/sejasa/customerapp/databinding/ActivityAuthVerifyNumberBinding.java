/*
 * Gives typed, non-null access to the six views of the activity_auth_verify_number layout, rooted
 * at a LinearLayout. Both inflate methods inflate that layout without attaching it during
 * inflation and hand the root to bind. bind looks up each view by ID in a fixed order and throws
 * on the first one missing. Otherwise it builds the binding through the private constructor.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

public final class ActivityAuthVerifyNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Typed as the AndroidX Toolbar, so the view under toolbar_new_verify_number must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbarNewVerifyNumber;

  @NonNull
  public final TextView txtFieldPasswordError;

  @NonNull
  public final TextView txtHeaderRegister;

  private ActivityAuthVerifyNumberBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull EditText edtPhone,
      @NonNull LinearLayout layoutHeader, @NonNull Toolbar toolbarNewVerifyNumber,
      @NonNull TextView txtFieldPasswordError, @NonNull TextView txtHeaderRegister) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edtPhone = edtPhone;
    this.layoutHeader = layoutHeader;
    this.toolbarNewVerifyNumber = toolbarNewVerifyNumber;
    this.txtFieldPasswordError = txtFieldPasswordError;
    this.txtHeaderRegister = txtHeaderRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthVerifyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthVerifyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. When attachToParent is true, the
    // root is then added to parent, which must not be null, and bind runs after that add.
    View root = inflater.inflate(R.layout.activity_auth_verify_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthVerifyNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any null check lands below with id still set to the ID that failed; the return
    // inside the block is the only way past it without throwing.
    missingId: {
      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_new_verify_number;
      Toolbar toolbarNewVerifyNumber = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewVerifyNumber == null) {
        break missingId;
      }

      id = R.id.txt_field_password_error;
      TextView txtFieldPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldPasswordError == null) {
        break missingId;
      }

      id = R.id.txt_header_register;
      TextView txtHeaderRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderRegister == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; this line is reached only once
      // all six lookups have found a view.
      return new ActivityAuthVerifyNumberBinding((LinearLayout) rootView, btnSend, edtPhone,
          layoutHeader, toolbarNewVerifyNumber, txtFieldPasswordError, txtHeaderRegister);
    }
    // Turns the numeric id into its full resource name for the message, so a missing btn_send view
    // reports a name ending in id/btn_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
