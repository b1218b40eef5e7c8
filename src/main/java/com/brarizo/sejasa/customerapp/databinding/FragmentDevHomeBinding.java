/*
 * Binds the fragment_dev_home layout to typed fields. inflate turns the layout resource into a
 * detached view tree, adds it to a parent if asked, and hands the root to bind. bind looks up ten
 * child views by id beneath that root and stops at the first one that is absent. Only when all ten
 * are present does it build the object through the private constructor, so a returned instance
 * never holds a null view. getRoot then gives the caller the root to place on screen, and the
 * public fields stay tied to that one tree.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.brarizo.sejasa.customerapp.R;

/**
 * Each instance wraps exactly one inflated tree and is created only through bind, so showing a
 * fresh tree needs a new inflate or bind call, not reuse of an old instance.
 */
public final class FragmentDevHomeBinding implements ViewBinding {
  /**
   * This is the tree that bind was given. It is cast to ConstraintLayout there, so a root of any
   * other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnChangeEnv;

  @NonNull
  public final MaterialButton btnLaunchCustomFormRequest;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialCheckBox checkSkip;

  @NonNull
  public final View divider1;

  @NonNull
  public final LottieAnimationView illustrationView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvEnvironment;

  @NonNull
  public final TextView tvUrl;

  /**
   * The constructor is private so the null checks in bind are the only way to build an instance.
   * The arguments are stored as given and are never looked up again.
   */
  private FragmentDevHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnChangeEnv, @NonNull MaterialButton btnLaunchCustomFormRequest,
      @NonNull MaterialButton btnSkip, @NonNull MaterialCheckBox checkSkip,
      @NonNull View divider1, @NonNull LottieAnimationView illustrationView,
      @NonNull TextView textTitle, @NonNull TextView tvAppVersion, @NonNull TextView tvEnvironment,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnChangeEnv = btnChangeEnv;
    this.btnLaunchCustomFormRequest = btnLaunchCustomFormRequest;
    this.btnSkip = btnSkip;
    this.checkSkip = checkSkip;
    this.divider1 = divider1;
    this.illustrationView = illustrationView;
    this.textTitle = textTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvEnvironment = tvEnvironment;
    this.tvUrl = tvUrl;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use its layout API without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves like the three-argument form with no parent and no attach. The root therefore gets no
   * layout params from a parent, and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentDevHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params. Adding the root by
    // hand afterwards keeps the returned view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dev_home, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block is left either by the return at its end or by a break. Code after the
    // block therefore runs only when id holds the id that was just tried and not found. For
    // example, if btn_skip is absent, btn_change_env and btn_launch_custom_form_request are found
    // first, the third check breaks, and the message names btn_skip.
    missingId: {
      id = R.id.btn_change_env;
      MaterialButton btnChangeEnv = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEnv == null) {
        break missingId;
      }

      id = R.id.btn_launch_custom_form_request;
      MaterialButton btnLaunchCustomFormRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchCustomFormRequest == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.check_skip;
      MaterialCheckBox checkSkip = ViewBindings.findChildViewById(rootView, id);
      if (checkSkip == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.illustration_view;
      LottieAnimationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_environment;
      TextView tvEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new FragmentDevHomeBinding((ConstraintLayout) rootView, btnChangeEnv,
          btnLaunchCustomFormRequest, btnSkip, checkSkip, divider1, illustrationView, textTitle,
          tvAppVersion, tvEnvironment, tvUrl);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
