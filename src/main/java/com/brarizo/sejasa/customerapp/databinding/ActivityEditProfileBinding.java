/*
 * Gives typed access to the views of the edit-profile layout. Both inflate methods end in bind,
 * which looks up ten required views by id in a fixed order. bind then either returns a holder with
 * final fields for them and the LinearLayout root, or throws naming the first missing id. Each
 * call makes a new holder tied to the views under the root it was given.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Typed views of R.layout.activity_edit_profile with a LinearLayout root.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to LinearLayout there; getRoot hands it back as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEditFoto;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtProfileAddress;

  @NonNull
  public final EditText edtProfileDate;

  @NonNull
  public final EditText edtProfileEmail;

  @NonNull
  public final EditText edtProfileName;

  @NonNull
  public final EditText edtProfilePhone;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final Toolbar toolbarEditProfile;

  @NonNull
  public final TextView txtChange;

  /**
   * Private, so bind is the only way in; it copies the arguments without checking them.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEditFoto,
      @NonNull Button btnSave, @NonNull EditText edtProfileAddress,
      @NonNull EditText edtProfileDate, @NonNull EditText edtProfileEmail,
      @NonNull EditText edtProfileName, @NonNull EditText edtProfilePhone,
      @NonNull ImageView imgUser, @NonNull Toolbar toolbarEditProfile,
      @NonNull TextView txtChange) {
    this.rootView = rootView;
    this.btnEditFoto = btnEditFoto;
    this.btnSave = btnSave;
    this.edtProfileAddress = edtProfileAddress;
    this.edtProfileDate = edtProfileDate;
    this.edtProfileEmail = edtProfileEmail;
    this.edtProfileName = edtProfileName;
    this.edtProfilePhone = edtProfilePhone;
    this.imgUser = imgUser;
    this.toolbarEditProfile = toolbarEditProfile;
    this.txtChange = txtChange;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers get LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built from the layout root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams of the parent's kind without
    // attaching; attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // addView appends the root after any children parent already has.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left only by break, with id holding the first required view not found; its last
    // statement returns, so control never falls out of it normally.
    missingId: {
      id = R.id.btn_edit_foto;
      // The generic lookup is cast to the local's type, so a view with this id of an unrelated
      // type throws ClassCastException here rather than breaking.
      TextView btnEditFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFoto == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_profile_address;
      EditText edtProfileAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtProfileAddress == null) {
        break missingId;
      }

      id = R.id.edt_profile_date;
      EditText edtProfileDate = ViewBindings.findChildViewById(rootView, id);
      if (edtProfileDate == null) {
        break missingId;
      }

      id = R.id.edt_profile_email;
      EditText edtProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtProfileEmail == null) {
        break missingId;
      }

      id = R.id.edt_profile_name;
      EditText edtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (edtProfileName == null) {
        break missingId;
      }

      id = R.id.edt_profile_phone;
      EditText edtProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (edtProfilePhone == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_profile;
      // This must be the appcompat Toolbar; a platform android.widget.Toolbar under this id fails
      // the cast.
      Toolbar toolbarEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditProfile == null) {
        break missingId;
      }

      id = R.id.txt_change;
      TextView txtChange = ViewBindings.findChildViewById(rootView, id);
      if (txtChange == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated root is a LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, btnEditFoto, btnSave,
          edtProfileAddress, edtProfileDate, edtProfileEmail, edtProfileName, edtProfilePhone,
          imgUser, toolbarEditProfile, txtChange);
    }
    // Example: if the first six views exist but img_user does not, id is R.id.img_user here, and
    // the message names it even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
