/*
 * Gives typed, non-null access to the ten views of the activity_auth_verify_code layout, whose
 * root must be a ConstraintLayout. inflate produces the root and forwards it to bind, which
 * resolves each view by ID in a fixed order and throws on the first one that is absent. Only when
 * every lookup succeeds does the private constructor store the references in final fields.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;
import com.brarizo.sejasa.customerapp.modules.otp.CustomOtpTextView;

public final class ActivityAuthVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final MaterialButton btnProcessOtp;

  @NonNull
  public final TextView btnResendOtp;

  @NonNull
  public final ImageView imgOtp;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout linearResendOtp;

  /**
   * Typed as the app's CustomOtpTextView, so the view under otp_view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomOtpTextView otpView;

  @NonNull
  public final TextView txtFieldOtpError;

  @NonNull
  public final TextView txtSms;

  @NonNull
  public final TextView txtTimer;

  /**
   * Only stores the references; bind is the sole caller and has already confirmed that each one is
   * present.
   */
  private ActivityAuthVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClear, @NonNull MaterialButton btnProcessOtp,
      @NonNull TextView btnResendOtp, @NonNull ImageView imgOtp, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout linearResendOtp, @NonNull CustomOtpTextView otpView,
      @NonNull TextView txtFieldOtpError, @NonNull TextView txtSms, @NonNull TextView txtTimer) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnProcessOtp = btnProcessOtp;
    this.btnResendOtp = btnResendOtp;
    this.imgOtp = imgOtp;
    this.layout1 = layout1;
    this.linearResendOtp = linearResendOtp;
    this.otpView = otpView;
    this.txtFieldOtpError = txtFieldOtpError;
    this.txtSms = txtSms;
    this.txtTimer = txtTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller that sets attachToParent must pass a real parent, since a null parent would reach
   * parent.addView and fail.
   */
  @NonNull
  public static ActivityAuthVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the layout root
    // itself, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_auth_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id holding the first ID in this order that had
    // no matching view, and the lookups after it never run.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_process_otp;
      MaterialButton btnProcessOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessOtp == null) {
        break missingId;
      }

      id = R.id.btn_resend_otp;
      TextView btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.img_otp;
      ImageView imgOtp = ViewBindings.findChildViewById(rootView, id);
      if (imgOtp == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.linear_resend_otp;
      LinearLayout linearResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (linearResendOtp == null) {
        break missingId;
      }

      id = R.id.otp_view;
      CustomOtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.txt_field_otp_error;
      TextView txtFieldOtpError = ViewBindings.findChildViewById(rootView, id);
      if (txtFieldOtpError == null) {
        break missingId;
      }

      id = R.id.txt_sms;
      TextView txtSms = ViewBindings.findChildViewById(rootView, id);
      if (txtSms == null) {
        break missingId;
      }

      id = R.id.txt_timer;
      TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after every child lookup has passed.
      return new ActivityAuthVerifyCodeBinding((ConstraintLayout) rootView, btnClear,
          btnProcessOtp, btnResendOtp, imgOtp, layout1, linearResendOtp, otpView,
          txtFieldOtpError, txtSms, txtTimer);
    }
    // Converts the failing id into its resource name for the exception message; for example, a
    // missing txt_timer view yields a name ending in id/txt_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
