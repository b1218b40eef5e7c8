/*
 * Binds the forgot-password layout to typed fields. The two inflate methods create the view tree
 * and pass it to bind, or a caller hands bind an existing root. bind looks up nine required views
 * by id in declaration order. It returns a holder with final fields for them and the ScrollView
 * root, or throws on the first id it cannot find. Holders share no state, and each call builds a
 * new one.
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
 * Holds the views of R.layout.activity_forget_password. bind is the only creator, so no field is
 * null.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Set only from bind's cast, so it is the very view bind received.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final LinearLayout layoutSignin;

  @NonNull
  public final LinearLayout layoutSignup;

  @NonNull
  public final TextInputLayout tlEmail;

  @NonNull
  public final TextView txtEmailError;

  /**
   * No validation here; bind has already found every argument before calling.
   */
  private ActivityForgetPasswordBinding(@NonNull ScrollView rootView, @NonNull TextView btnPrivacy,
      @NonNull TextView btnRegister, @NonNull MaterialButton btnSend, @NonNull TextView btnSignin,
      @NonNull TextInputEditText edtEmail, @NonNull LinearLayout layoutSignin,
      @NonNull LinearLayout layoutSignup, @NonNull TextInputLayout tlEmail,
      @NonNull TextView txtEmailError) {
    this.rootView = rootView;
    this.btnPrivacy = btnPrivacy;
    this.btnRegister = btnRegister;
    this.btnSend = btnSend;
    this.btnSignin = btnSignin;
    this.edtEmail = edtEmail;
    this.layoutSignin = layoutSignin;
    this.layoutSignup = layoutSignup;
    this.tlEmail = tlEmail;
    this.txtEmailError = txtEmailError;
  }

  /**
   * The covariant ScrollView return spares callers a cast from View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing-view exception leaves it in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id in id, which the code after the block reads to name a
      // missing view; keep that pairing when adding views.
      id = R.id.btn_privacy;
      // The assignment to a typed local casts the generic result, so a wrong view type throws
      // ClassCastException instead of counting as missing.
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.edt_email;
      // Example: if the four button views exist but edt_email does not, id is R.id.edt_email at
      // the break, and the four lookups after it never run.
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.layout_signin;
      LinearLayout layoutSignin = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignin == null) {
        break missingId;
      }

      id = R.id.layout_signup;
      LinearLayout layoutSignup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignup == null) {
        break missingId;
      }

      id = R.id.tl_email;
      // Found independently of edt_email; bind does not check that the edit text sits inside this
      // layout.
      TextInputLayout tlEmail = ViewBindings.findChildViewById(rootView, id);
      if (tlEmail == null) {
        break missingId;
      }

      id = R.id.txt_email_error;
      TextView txtEmailError = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailError == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ScrollView.
      return new ActivityForgetPasswordBinding((ScrollView) rootView, btnPrivacy, btnRegister,
          btnSend, btnSignin, edtEmail, layoutSignin, layoutSignup, tlEmail, txtEmailError);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException naming the id in package:type/entry form, rather than
    // a null field appearing later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
