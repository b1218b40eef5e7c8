/*
 * Binds the fragment_history_cashback layout, with a LinearLayout root, to typed fields. inflate
 * inflates the layout detached, adds it to a parent on request, and passes the root to bind. bind
 * checks eight ids in order, starting with error_view. That view is wrapped at once through
 * LayoutErrorBackgroundBinding.bind, and the wrapper is stored instead of the raw view. The
 * instance is built only when every lookup succeeds. The two RecyclerViews, the swipe-refresh
 * container and the loading views are then all reached from the same object.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Each instance wraps one inflated tree and is created only inside bind.
 */
public final class FragmentHistoryCashbackBinding implements ViewBinding {
  /**
   * This is cast from the view given to bind. Any root other than a LinearLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding rather than a view, so the error layout's children are reached
   * through it.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding errorView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutErrorCashback;

  /**
   * This loading view is a RelativeLayout, unlike loadingBottom, which is a ProgressBar.
   */
  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final ProgressBar loadingBottom;

  /**
   * rvCashback and rvFilter are separate lists looked up by different ids. Each must exist for
   * bind to succeed.
   */
  @NonNull
  public final RecyclerView rvCashback;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final SwipeRefreshLayout srlCashback;

  /**
   * The constructor is private so the null checks in bind are the only entry. The values are
   * stored exactly as passed.
   */
  private FragmentHistoryCashbackBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutErrorBackgroundBinding errorView, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout layoutErrorCashback, @NonNull RelativeLayout loading,
      @NonNull ProgressBar loadingBottom, @NonNull RecyclerView rvCashback,
      @NonNull RecyclerView rvFilter, @NonNull SwipeRefreshLayout srlCashback) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.layoutContent = layoutContent;
    this.layoutErrorCashback = layoutErrorCashback;
    this.loading = loading;
    this.loadingBottom = loadingBottom;
    this.rvCashback = rvCashback;
    this.rvFilter = rvFilter;
    this.srlCashback = srlCashback;
  }

  /**
   * Narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the caller to attach the root.
   */
  @NonNull
  public static FragmentHistoryCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.fragment_history_cashback, parent, false);
    // Asking to attach with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCashbackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves id holding the first id that was not found. For example, if loading_bottom is
    // missing, error_view, layout_content, layout_error_cashback and loading succeed first, and
    // the message names loading_bottom.
    missingId: {
      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The error view is wrapped before layout_content is looked up. A failure inside the nested
      // bind therefore comes out before any later id is checked.
      LayoutErrorBackgroundBinding binding_errorView = LayoutErrorBackgroundBinding.bind(errorView);

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_error_cashback;
      LinearLayout layoutErrorCashback = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorCashback == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_bottom;
      ProgressBar loadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (loadingBottom == null) {
        break missingId;
      }

      id = R.id.rv_cashback;
      RecyclerView rvCashback = ViewBindings.findChildViewById(rootView, id);
      if (rvCashback == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.srl_cashback;
      SwipeRefreshLayout srlCashback = ViewBindings.findChildViewById(rootView, id);
      if (srlCashback == null) {
        break missingId;
      }

      // This runs only after all eight lookups succeed. The cast requires a LinearLayout root.
      return new FragmentHistoryCashbackBinding((LinearLayout) rootView, binding_errorView,
          layoutContent, layoutErrorCashback, loading, loadingBottom, rvCashback, rvFilter,
          srlCashback);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
