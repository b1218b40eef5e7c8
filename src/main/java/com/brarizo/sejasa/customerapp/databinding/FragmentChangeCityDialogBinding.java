/*
 * Binds the change-city dialog's LinearLayout root to a text view and a Material button, the only
 * two ids the layout must contain. Callers inflate the layout or bind an existing view, and bind
 * throws if either id is missing.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

public final class FragmentChangeCityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionSelectCity;

  @NonNull
  public final MaterialButton btnSelect;

  private FragmentChangeCityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionSelectCity, @NonNull MaterialButton btnSelect) {
    this.rootView = rootView;
    this.actionSelectCity = actionSelectCity;
    this.btnSelect = btnSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeCityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeCityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done by hand below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_city_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeCityDialogBinding bind(@NonNull View rootView) {
    int id;
    // action_select_city is checked before btn_select, so if both are missing the message names
    // action_select_city.
    missingId: {
      id = R.id.action_select_city;
      TextView actionSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (actionSelectCity == null) {
        break missingId;
      }

      id = R.id.btn_select;
      MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      return new FragmentChangeCityDialogBinding((LinearLayout) rootView, actionSelectCity,
          btnSelect);
    }
    // Converts the failing id to its resource name so the message shows a name rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
