/*
 * Holds the views of the item_state_thank_page layout: a FrameLayout root with a title text view,
 * a description text view and a line view. inflate creates the layout and calls bind. bind
 * collects the three children by id in a fixed order and returns a holder whose fields never
 * change afterwards.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class ItemStateThankPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtStateDesc;

  @NonNull
  public final TextView txtStateTitle;

  /**
   * Typed as plain View, so any view type with the view_line id satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private ItemStateThankPageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtStateDesc, @NonNull TextView txtStateTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.txtStateDesc = txtStateDesc;
    this.txtStateTitle = txtStateTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateThankPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateThankPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToRoot stays false so that the returned view is
    // the layout root.
    View root = inflater.inflate(R.layout.item_state_thank_page, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateThankPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The description is checked before the title, so when both are missing the exception names
      // txt_state_desc.
      id = R.id.txt_state_desc;
      TextView txtStateDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtStateDesc == null) {
        break missingId;
      }

      id = R.id.txt_state_title;
      TextView txtStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStateTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All three lookups succeeded when control reaches this point.
      return new ItemStateThankPageBinding((FrameLayout) rootView, txtStateDesc, txtStateTitle,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
