/*
 * Wraps the item_service_placeholder layout, exposing only its LinearLayout root, since no child
 * views are bound.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarizo.sejasa.customerapp.R;

public final class ItemServicePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemServicePlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false on the inflater, so bind receives the placeholder root and not the
    // parent. Attaching, if requested, happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_service_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicePlaceholderBinding bind(@NonNull View rootView) {
    // Only validation here: with no children to find, a null root is rejected with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemServicePlaceholderBinding((LinearLayout) rootView);
  }
}
