/*
 * Binds the fragment_history_order layout, with a LinearLayout root, to typed fields. inflate
 * inflates the layout detached, optionally adds it to a parent, and passes the root to bind. bind
 * finds five children in a fixed order and fails on the first one absent. The first child,
 * layout_error_history, is wrapped by LayoutErrorBackgroundBinding.bind, and that wrapper is what
 * the class keeps. The progress indicator, the swipe-refresh container and the WebView are held as
 * plain views.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.brarizo.sejasa.customerapp.R;

/**
 * Instances come only from bind, so each looked-up view a field holds was checked for null there.
 */
public final class FragmentHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding, not a view. The error layout's own views are reached through it.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding layoutErrorHistory;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final SwipeRefreshLayout srlHistory;

  @NonNull
  public final WebView webviewContent;

  /**
   * The constructor is private, so bind is the only way to create an instance.
   */
  private FragmentHistoryOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutErrorBackgroundBinding layoutErrorHistory,
      @NonNull LinearLayout layoutHistory, @NonNull LinearProgressIndicator progressBar,
      @NonNull SwipeRefreshLayout srlHistory, @NonNull WebView webviewContent) {
    this.rootView = rootView;
    this.layoutErrorHistory = layoutErrorHistory;
    this.layoutHistory = layoutHistory;
    this.progressBar = progressBar;
    this.srlHistory = srlHistory;
    this.webviewContent = webviewContent;
  }

  /**
   * The root is returned as a LinearLayout so callers avoid a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root has no parent layout params until the caller attaches it.
   */
  @NonNull
  public static FragmentHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to inflate. Attaching is done separately, so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_history_order, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves in id the id that failed. For example, if srl_history is absent,
    // layout_error_history, layout_history and progress_bar are found first, and the message names
    // srl_history.
    missingId: {
      id = R.id.layout_error_history;
      View layoutErrorHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorHistory == null) {
        break missingId;
      }
      // The nested bind runs before layout_history is looked up, so any failure inside it surfaces
      // first.
      LayoutErrorBackgroundBinding binding_layoutErrorHistory = LayoutErrorBackgroundBinding.bind(layoutErrorHistory);

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.srl_history;
      SwipeRefreshLayout srlHistory = ViewBindings.findChildViewById(rootView, id);
      if (srlHistory == null) {
        break missingId;
      }

      id = R.id.webview_content;
      WebView webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new FragmentHistoryOrderBinding((LinearLayout) rootView, binding_layoutErrorHistory,
          layoutHistory, progressBar, srlHistory, webviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
