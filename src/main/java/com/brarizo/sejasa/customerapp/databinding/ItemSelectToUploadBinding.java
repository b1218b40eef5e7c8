/*
 * Exposes the item_select_to_upload layout: three LinearLayout children named as camera, file and
 * cancel buttons, plus one plain View, under a LinearLayout root. bind looks them up in the order
 * camera, cancel, file, view. It returns a binding only when all four are present and otherwise
 * throws, naming the first id not found.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class ItemSelectToUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout rather than a Button, so any click listener goes on the layout itself.
   */
  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnFile;

  @NonNull
  public final View view;

  private ItemSelectToUploadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCamera,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnFile, @NonNull View view) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
    this.btnFile = btnFile;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectToUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectToUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the returned root is this item's LinearLayout. addView below
    // attaches it only when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_select_to_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectToUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order here fixes which id an error reports. If both btn_file and view are missing, only
    // btn_file is named, because the break happens at the first null.
    missingId: {
      id = R.id.btn_camera;
      LinearLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_file;
      LinearLayout btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException once all four
      // children were found.
      return new ItemSelectToUploadBinding((LinearLayout) rootView, btnCamera, btnCancel, btnFile,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
