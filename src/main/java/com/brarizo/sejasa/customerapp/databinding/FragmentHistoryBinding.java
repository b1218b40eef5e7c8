/*
 * Binds the fragment_history layout, whose root is a LinearLayout, to typed fields. inflate
 * inflates the layout detached, attaches it to a parent only when asked, and hands the root to
 * bind. bind finds each required child by id in a fixed order and reports the first one missing.
 * The app_bar view is not exposed directly: it is passed to LayoutToolbarMainBinding.bind, and
 * that nested binding is stored, so the toolbar's views are reached through appBar. The remaining
 * fields are plain views from the same tree.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.brarizo.sejasa.customerapp.R;

/**
 * Instances come only from bind, so each looked-up view a field holds was confirmed non-null
 * there.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding object, not a view. Code that wants the toolbar's own views goes
   * through it rather than through this class.
   */
  @NonNull
  public final LayoutToolbarMainBinding appBar;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnSignup;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutEmptyLogin;

  @NonNull
  public final LinearLayout layoutIndicator;

  @NonNull
  public final LinearLayout space;

  @NonNull
  public final ViewPager viewpagerHistory;

  /**
   * The constructor is private so every instance passes through the checks in bind. The nested
   * binding is stored as bind returned it.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarMainBinding appBar, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnSignup, @NonNull RelativeLayout layoutContent,
      @NonNull RelativeLayout layoutEmptyLogin, @NonNull LinearLayout layoutIndicator,
      @NonNull LinearLayout space, @NonNull ViewPager viewpagerHistory) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.layoutContent = layoutContent;
    this.layoutEmptyLogin = layoutEmptyLogin;
    this.layoutIndicator = layoutIndicator;
    this.space = space;
    this.viewpagerHistory = viewpagerHistory;
  }

  /**
   * The narrowed LinearLayout type lets callers use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root carries no parent layout params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false. When attaching is wanted, it is done by hand below, so bind
    // still receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves id set to the id that failed. For example, if btn_signup is absent, app_bar
    // and btn_login are found first, and the message names btn_signup.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as app_bar is found and before btn_login is checked. Any
      // failure inside it therefore surfaces ahead of checks on the later ids.
      LayoutToolbarMainBinding binding_appBar = LayoutToolbarMainBinding.bind(appBar);

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      MaterialButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_empty_login;
      RelativeLayout layoutEmptyLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLogin == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      LinearLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      // space is typed as a LinearLayout and must exist like any other child. Its absence fails
      // bind the same way.
      id = R.id.space;
      LinearLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.viewpager_history;
      ViewPager viewpagerHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerHistory == null) {
        break missingId;
      }

      // This is reached only after every lookup has succeeded. The cast requires the layout root
      // to be a LinearLayout.
      return new FragmentHistoryBinding((LinearLayout) rootView, binding_appBar, btnLogin,
          btnSignup, layoutContent, layoutEmptyLogin, layoutIndicator, space, viewpagerHistory);
    }
    // getResourceName turns the failing numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
