/*
 * Binds the layout_error_background layout, a LinearLayout root with an error image, title and
 * description text views and a retry button. inflate produces the view tree and hands it to bind.
 * bind locates the four children by id and either returns the holder or throws, naming the first
 * missing id.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class LayoutErrorBackgroundBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so bind fails with ClassCastException if btn_try_again is some other kind of
   * view.
   */
  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final TextView titleText;

  private LayoutErrorBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTryAgain, @NonNull TextView descText, @NonNull ImageView imageError,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.descText = descText;
    this.imageError = imageError;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.layout_error_background, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run btn_try_again, desc_text, image_error, title_text. With desc_text and
      // title_text both missing, desc_text is the one reported.
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new LayoutErrorBackgroundBinding((LinearLayout) rootView, btnTryAgain, descText,
          imageError, titleText);
    }
    // The exception message carries the resource name of the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
