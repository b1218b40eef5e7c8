/*
 * Binds the fragment_new_history_order layout to typed fields with a LinearLayout root. It holds
 * an included toolbar layout wrapped in its own binding class, plus six directly found views. The
 * inflate methods inflate the layout and delegate to bind. bind looks up each id in order, and the
 * first missing one ends the lookup with a NullPointerException carrying its resource name.
 * Otherwise it builds the instance through the private constructor, leaving every field non-null.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.brarizo.sejasa.customerapp.R;

public final class FragmentNewHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same binding type as FragmentHomeBinding's appBar and is bound from the view at
   * app_bar, but it is a separate instance over this layout's own views.
   */
  @NonNull
  public final LayoutToolbarMainBinding appBar;

  @NonNull
  public final MaterialCardView cardEmpty;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final NestedScrollView nsvHistory;

  /**
   * Declared as a LinearLayout, so bind throws a ClassCastException if progress_bar holds a view
   * of another class.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView rvReqHistory;

  @NonNull
  public final SwipeRefreshLayout srlHistory;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that no argument is
   * null.
   */
  private FragmentNewHistoryOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarMainBinding appBar, @NonNull MaterialCardView cardEmpty,
      @NonNull LinearProgressIndicator linearProgress, @NonNull NestedScrollView nsvHistory,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView rvReqHistory,
      @NonNull SwipeRefreshLayout srlHistory) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardEmpty = cardEmpty;
    this.linearProgress = linearProgress;
    this.nsvHistory = nsvHistory;
    this.progressBar = progressBar;
    this.rvReqHistory = rvReqHistory;
    this.srlHistory = srlHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned. A true attachToParent then adds the root
    // to the parent and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_new_history_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHistoryOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.app_bar;
      // app_bar is checked first. If it is absent, the break happens before any other lookup, so
      // the message names app_bar even when later views are also missing.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutToolbarMainBinding binding_appBar = LayoutToolbarMainBinding.bind(appBar);

      id = R.id.card_empty;
      MaterialCardView cardEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardEmpty == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.nsv_history;
      NestedScrollView nsvHistory = ViewBindings.findChildViewById(rootView, id);
      if (nsvHistory == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_req_history;
      RecyclerView rvReqHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvReqHistory == null) {
        break missingId;
      }

      id = R.id.srl_history;
      SwipeRefreshLayout srlHistory = ViewBindings.findChildViewById(rootView, id);
      if (srlHistory == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentNewHistoryOrderBinding((LinearLayout) rootView, binding_appBar, cardEmpty,
          linearProgress, nsvHistory, progressBar, rvReqHistory, srlHistory);
    }
    // The exception message joins a fixed prefix with the name from getResourceName, of the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
