/*
 * Binds the login-after-form layout to typed fields. Both inflate methods hand the new root to
 * bind, which checks seven required views by id in declaration order. bind returns a holder of
 * final fields plus the LinearLayout root, or throws naming the first id it cannot find. Each call
 * makes a fresh holder; none shares state.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Typed views of R.layout.activity_login_after_form with a LinearLayout root.
 */
public final class ActivityLoginAfterFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginFb;

  @NonNull
  public final Button btnLoginGoogle;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final Toolbar toolbarLogin;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPasswordError;

  /**
   * Stores arguments without checks; bind guarantees each was found and cast.
   */
  private ActivityLoginAfterFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginFb,
      @NonNull Button btnLoginGoogle, @NonNull Button btnNext, @NonNull EditText edtPassword,
      @NonNull Toolbar toolbarLogin, @NonNull TextView txtName,
      @NonNull TextView txtPasswordError) {
    this.rootView = rootView;
    this.btnLoginFb = btnLoginFb;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnNext = btnNext;
    this.edtPassword = edtPassword;
    this.toolbarLogin = toolbarLogin;
    this.txtName = txtName;
    this.txtPasswordError = txtPasswordError;
  }

  /**
   * Narrows the View return of ViewBinding to LinearLayout so callers skip a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAfterFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no LayoutParams from the root's layout_ attributes and leaves the root
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAfterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater attaching, while a non-null parent still shapes the LayoutParams;
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login_after_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAfterFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Left only by break, with id naming the first absent view; the final return means control
    // never falls out otherwise.
    missingId: {
      id = R.id.btn_login_fb;
      // The typed local casts the generic result, so a non-Button view under this id throws
      // ClassCastException rather than counting as missing.
      Button btnLoginFb = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFb == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      Button btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.toolbar_login;
      Toolbar toolbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogin == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_password_error;
      TextView txtPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordError == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityLoginAfterFormBinding((LinearLayout) rootView, btnLoginFb, btnLoginGoogle,
          btnNext, edtPassword, toolbarLogin, txtName, txtPasswordError);
    }
    // Example: if btn_login_fb and btn_login_google exist but btn_next does not, id is
    // R.id.btn_next, whose package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
