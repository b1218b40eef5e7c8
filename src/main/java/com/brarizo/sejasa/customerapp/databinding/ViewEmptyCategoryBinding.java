/*
 * Binds the view_empty_category layout, a LinearLayout root containing a title, a body text and a
 * MaterialButton, so callers can fill in the texts and wire up the button. inflate delegates to
 * bind, which looks up the three children in turn and either returns the binding or throws with
 * the name of the first missing id.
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

public final class ViewEmptyCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind constructs it, after checking every child, so body, btnAction and title are
   * never null on a returned binding.
   */
  private ViewEmptyCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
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
  public static ViewEmptyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, while false defers attaching to the addView
    // call below.
    View root = inflater.inflate(R.layout.view_empty_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyCategoryBinding bind(@NonNull View rootView) {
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

      // The root is cast last; a root that is not a LinearLayout throws ClassCastException instead
      // of the missing-view error.
      return new ViewEmptyCategoryBinding((LinearLayout) rootView, body, btnAction, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
