/*
 * Binds the view_loading_lottie layout to typed fields for a Lottie animation and its caption
 * text. inflate builds the layout, optionally adds it to a parent, and then hands the root to
 * bind. bind looks up both children by id and returns a binding only when both are found. If
 * either is missing, bind throws a NullPointerException naming the resource id. The root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brarizo.sejasa.customerapp.R;

public final class ViewLoadingLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView tvLoadingCaption;

  private ViewLoadingLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull TextView tvLoadingCaption) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvLoadingCaption = tvLoadingCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the parent only supplies layout params.
    // The view is added by hand below, so the returned view is always the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_loading_lottie, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingLottieBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the first view not found.
    int id;
    // Lookups run in field order, so if both children are missing the error names loading_view.
    // Each failure breaks out of this labeled block to the shared throw below.
    missingId: {
      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_loading_caption;
      TextView tvLoadingCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingCaption == null) {
        break missingId;
      }

      return new ViewLoadingLottieBinding((ConstraintLayout) rootView, loadingView,
          tvLoadingCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
