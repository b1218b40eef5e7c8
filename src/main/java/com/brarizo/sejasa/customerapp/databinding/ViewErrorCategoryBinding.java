/*
 * Binds the view_error_category layout, a LinearLayout root with title and body TextViews and a
 * MaterialButton, giving callers typed access to them. It resolves the same three ids in the same
 * order as ViewEmptyCategoryBinding, yet each class inflates and checks only its own layout. bind
 * returns a binding only when all three children exist and otherwise throws with the missing one's
 * name.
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

public final class ViewErrorCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all three children already checked.
   */
  private ViewErrorCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull MaterialButton btnAction, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.btnAction = btnAction;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step: false here, then addView only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_error_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewErrorCategoryBinding((LinearLayout) rootView, body, btnAction, title);
    }
    // Only a break reaches here, so id names the first child that was not found, for example
    // R.id.btn_action when body exists but the button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
