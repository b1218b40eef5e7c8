/*
 * Binds the new-user-info layout to typed fields. The inflate methods build the tree from the
 * layout resource and both end in bind, which can also take an already inflated root. bind looks
 * up eleven required views by id in declaration order. It then either constructs a holder of final
 * fields plus the LinearLayout root, or throws naming the first id that is absent. Each call
 * yields a new holder over the views under its root; holders share nothing.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_input_user_info. bind is the only creator, so no field is
 * null.
 */
public final class ActivityInputUserInfoBinding implements ViewBinding {
  /**
   * Exactly the view passed to bind, after its cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final LinearLayout detailAddress;

  @NonNull
  public final TextInputEditText edtAddress;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFullName;

  @NonNull
  public final TextInputEditText edtLocation;

  @NonNull
  public final LinearLayout layoutAddAddress;

  @NonNull
  public final Toolbar toolbarNewUserInfo;

  @NonNull
  public final TextView txtFieldEmailError;

  @NonNull
  public final TextView txtFieldNameError;

  /**
   * Private and unchecked; bind supplies only views it found and cast, which is why every field
   * may be marked NonNull.
   */
  private ActivityInputUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddAddress, @NonNull MaterialButton btnSave,
      @NonNull LinearLayout detailAddress, @NonNull TextInputEditText edtAddress,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtFullName,
      @NonNull TextInputEditText edtLocation, @NonNull LinearLayout layoutAddAddress,
      @NonNull Toolbar toolbarNewUserInfo, @NonNull TextView txtFieldEmailError,
      @NonNull TextView txtFieldNameError) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.btnSave = btnSave;
    this.detailAddress = detailAddress;
    this.edtAddress = edtAddress;
    this.edtEmail = edtEmail;
    this.edtFullName = edtFullName;
    this.edtLocation = edtLocation;
    this.layoutAddAddress = layoutAddAddress;
    this.toolbarNewUserInfo = toolbarNewUserInfo;
    this.txtFieldEmailError = txtFieldEmailError;
    this.txtFieldNameError = txtFieldNameError;
  }

  /**
   * Returns the root typed as LinearLayout, narrower than ViewBinding's View, so no cast is
   * needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no LayoutParams are made from the
    // root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_input_user_info, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing the root stays in parent when the
      // exception is thrown.
      parent.addView(root);
    }
    // A wrong root type or a missing child makes bind throw, so this method never returns a
    // partial holder.
    return bind(root);
  }

  @NonNull
  public static ActivityInputUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup because the code after the block reads it; a lookup
      // without its own assignment would be blamed on the previous id.
      id = R.id.btn_add_address;
      // Assigning the generic result to a Button local casts it, so a view of another type under
      // this id throws ClassCastException, not the missing-view error.
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.detail_address;
      // Only its type and presence are checked; both this and layout_add_address need only be
      // LinearLayouts somewhere under the root.
      LinearLayout detailAddress = ViewBindings.findChildViewById(rootView, id);
      if (detailAddress == null) {
        break missingId;
      }

      id = R.id.edt_address;
      TextInputEditText edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_full_name;
      TextInputEditText edtFullName = ViewBindings.findChildViewById(rootView, id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.edt_location;
      // Example: if every view up to edt_full_name exists but edt_location is missing, id is
      // R.id.edt_location at the break, and the four lookups after it never run.
      TextInputEditText edtLocation = ViewBindings.findChildViewById(rootView, id);
      if (edtLocation == null) {
        break missingId;
      }

      id = R.id.layout_add_address;
      LinearLayout layoutAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAddress == null) {
        break missingId;
      }

      id = R.id.toolbar_new_user_info;
      // Must be the appcompat Toolbar class; a platform android.widget.Toolbar under this id fails
      // the cast.
      Toolbar toolbarNewUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewUserInfo == null) {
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

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityInputUserInfoBinding((LinearLayout) rootView, btnAddAddress, btnSave,
          detailAddress, edtAddress, edtEmail, edtFullName, edtLocation, layoutAddAddress,
          toolbarNewUserInfo, txtFieldEmailError, txtFieldNameError);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package:type/entry name, so the message shows
    // which layout view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
