/*
 * Binds the item_spend_type layout, a RelativeLayout root with one text view, to the typed field
 * txtSpendType. inflate builds the tree and passes it to bind. bind requires the txt_spend_type
 * child and throws NullPointerException with its resource name when that child is absent.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class ItemSpendTypeBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtSpendType;

  private ItemSpendTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtSpendType) {
    this.rootView = rootView;
    this.txtSpendType = txtSpendType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpendTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpendTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that the view handed to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_spend_type, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpendTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only one view is required, so this is the only id the exception can ever name.
      id = R.id.txt_spend_type;
      TextView txtSpendType = ViewBindings.findChildViewById(rootView, id);
      if (txtSpendType == null) {
        break missingId;
      }

      // Reached only when txt_spend_type was found.
      return new ItemSpendTypeBinding((RelativeLayout) rootView, txtSpendType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
