/*
 * Gives typed, non-null access to the views of the activity_auth_register_email layout. A caller
 * gets an instance in one of two ways: from an inflate method, which inflates that layout and
 * hands the new root to bind, or by calling bind on a root view it already holds. bind looks up
 * thirty-two views beneath the root by resource ID in a fixed order and throws on the first one
 * that is absent. Otherwise it passes all of them to the private constructor, which only stores
 * them. Every field is final, so a binding keeps pointing at the view objects found during bind
 * even if the tree later changes.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Instances exist only through bind, because the constructor is private; holding one therefore
 * means every lookup below succeeded against the same root.
 */
public final class ActivityAuthRegisterEmailBinding implements ViewBinding {
  /**
   * The view bind was called with, narrowed to LinearLayout by the cast in bind; it is the only
   * private field and is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final TextView btnMasuk;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextInputEditText edtAddress;

  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtLocation;

  @NonNull
  public final TextInputEditText edtName;

  /**
   * Declared as a plain EditText, unlike the other edt fields, so bind accepts any EditText
   * subclass under this ID; code wanting TextInputEditText methods on it would have to cast.
   */
  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  @NonNull
  public final ImageView icSejasa;

  @NonNull
  public final LinearLayout layoutAddAddress;

  @NonNull
  public final LinearLayout layoutBtnAddAddress;

  @NonNull
  public final LinearLayout layoutConfirmPassword;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutLoginBtn;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextInputLayout tlConfirmPassword;

  @NonNull
  public final TextInputLayout tlEmail;

  @NonNull
  public final TextInputLayout tlLocation;

  @NonNull
  public final TextInputLayout tlName;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextInputLayout tlPhone;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView txtFieldConfirmPasswordError;

  @NonNull
  public final TextView txtFieldEmailError;

  @NonNull
  public final TextView txtFieldNameError;

  @NonNull
  public final TextView txtFieldPasswordError;

  @NonNull
  public final TextView txtFieldPhoneError;

  /**
   * Stores each reference as given, with no checks of its own; the non-null guarantee comes from
   * bind having rejected every missing view before calling here.
   */
  private ActivityAuthRegisterEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddAddress, @NonNull TextView btnMasuk,
      @NonNull MaterialButton btnRegister, @NonNull TextInputEditText edtAddress,
      @NonNull TextInputEditText edtConfirmPassword, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtLocation, @NonNull TextInputEditText edtName,
      @NonNull EditText edtPassword, @NonNull TextInputEditText edtPhoneNumber,
      @NonNull ImageView icSejasa, @NonNull LinearLayout layoutAddAddress,
      @NonNull LinearLayout layoutBtnAddAddress, @NonNull LinearLayout layoutConfirmPassword,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutLoginBtn,
      @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutPhone, @NonNull TextInputLayout tlConfirmPassword,
      @NonNull TextInputLayout tlEmail, @NonNull TextInputLayout tlLocation,
      @NonNull TextInputLayout tlName, @NonNull TextInputLayout tlPassword,
      @NonNull TextInputLayout tlPhone, @NonNull TextView tvCounter, @NonNull TextView tvPrivacy,
      @NonNull TextView txtFieldConfirmPasswordError, @NonNull TextView txtFieldEmailError,
      @NonNull TextView txtFieldNameError, @NonNull TextView txtFieldPasswordError,
      @NonNull TextView txtFieldPhoneError) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.btnMasuk = btnMasuk;
    this.btnRegister = btnRegister;
    this.edtAddress = edtAddress;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtLocation = edtLocation;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.edtPhoneNumber = edtPhoneNumber;
    this.icSejasa = icSejasa;
    this.layoutAddAddress = layoutAddAddress;
    this.layoutBtnAddAddress = layoutBtnAddAddress;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutHeader = layoutHeader;
    this.layoutLoginBtn = layoutLoginBtn;
    this.layoutName = layoutName;
    this.layoutPassword = layoutPassword;
    this.layoutPhone = layoutPhone;
    this.tlConfirmPassword = tlConfirmPassword;
    this.tlEmail = tlEmail;
    this.tlLocation = tlLocation;
    this.tlName = tlName;
    this.tlPassword = tlPassword;
    this.tlPhone = tlPhone;
    this.tvCounter = tvCounter;
    this.tvPrivacy = tvPrivacy;
    this.txtFieldConfirmPasswordError = txtFieldConfirmPasswordError;
    this.txtFieldEmailError = txtFieldEmailError;
    this.txtFieldNameError = txtFieldNameError;
    this.txtFieldPasswordError = txtFieldPasswordError;
    this.txtFieldPhoneError = txtFieldPhoneError;
  }

  /**
   * Returns the stored root; every public field refers to a view that bind found inside the tree
   * this root heads.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params generated from a
   * parent container, and the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityAuthRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView directly; a non-null parent still supplies layout params for the root even when
   * it is not attached.
   */
  @NonNull
  public static ActivityAuthRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here regardless of attachToParent makes inflate return the layout's own root
    // rather than parent, which is what bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_auth_register_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any root view, including one not produced by inflate, but the root must be a
   * LinearLayout because of the final cast; a different type makes that cast throw
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ActivityAuthRegisterEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below with one
    // break; the block is left normally only through its return, so falling out of it means a view
    // was missing.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found; later lookups are then skipped, so only the first absent ID in this order is
      // reported.
      id = R.id.btn_add_address;
      // findChildViewById returns a generic type inferred from the local variable, so a view with
      // this ID but an incompatible class fails with ClassCastException here instead of taking the
      // missing-view path.
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this ID; the same check follows each
      // lookup below, and any one of them ends the search.
      if (btnAddAddress == null) {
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

      id = R.id.edt_address;
      TextInputEditText edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edt_confirm_password;
      TextInputEditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_location;
      TextInputEditText edtLocation = ViewBindings.findChildViewById(rootView, id);
      if (edtLocation == null) {
        break missingId;
      }

      id = R.id.edt_name;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_phone_number;
      TextInputEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ic_sejasa;
      ImageView icSejasa = ViewBindings.findChildViewById(rootView, id);
      if (icSejasa == null) {
        break missingId;
      }

      id = R.id.layout_add_address;
      LinearLayout layoutAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAddress == null) {
        break missingId;
      }

      id = R.id.layout_btn_add_address;
      LinearLayout layoutBtnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnAddAddress == null) {
        break missingId;
      }

      id = R.id.layout_confirm_password;
      LinearLayout layoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPassword == null) {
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

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_password;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tl_confirm_password;
      TextInputLayout tlConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tl_email;
      TextInputLayout tlEmail = ViewBindings.findChildViewById(rootView, id);
      if (tlEmail == null) {
        break missingId;
      }

      id = R.id.tl_location;
      TextInputLayout tlLocation = ViewBindings.findChildViewById(rootView, id);
      if (tlLocation == null) {
        break missingId;
      }

      id = R.id.tl_name;
      TextInputLayout tlName = ViewBindings.findChildViewById(rootView, id);
      if (tlName == null) {
        break missingId;
      }

      id = R.id.tl_password;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.tl_phone;
      TextInputLayout tlPhone = ViewBindings.findChildViewById(rootView, id);
      if (tlPhone == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_field_confirm_password_error;
      TextView txtFieldConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.txt_field_email_error;
      TextView txtFieldEmailError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldEmailError == null) {
        break missingId;
      }

      id = R.id.txt_field_name_error;
      TextView txtFieldNameError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldNameError == null) {
        break missingId;
      }

      id = R.id.txt_field_password_error;
      TextView txtFieldPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldPasswordError == null) {
        break missingId;
      }

      id = R.id.txt_field_phone_error;
      TextView txtFieldPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldPhoneError == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned non-null, so every argument meets the
      // constructor's @NonNull contract.
      return new ActivityAuthRegisterEmailBinding((LinearLayout) rootView, btnAddAddress, btnMasuk,
          btnRegister, edtAddress, edtConfirmPassword, edtEmail, edtLocation, edtName, edtPassword,
          edtPhoneNumber, icSejasa, layoutAddAddress, layoutBtnAddAddress, layoutConfirmPassword,
          layoutHeader, layoutLoginBtn, layoutName, layoutPassword, layoutPhone, tlConfirmPassword,
          tlEmail, tlLocation, tlName, tlPassword, tlPhone, tvCounter, tvPrivacy,
          txtFieldConfirmPasswordError, txtFieldEmailError, txtFieldNameError,
          txtFieldPasswordError, txtFieldPhoneError);
    }
    // getResourceName turns the failing numeric id into a package:type/name string. For example,
    // when the edt_email view is absent, id holds R.id.edt_email and the message ends in
    // id/edt_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
