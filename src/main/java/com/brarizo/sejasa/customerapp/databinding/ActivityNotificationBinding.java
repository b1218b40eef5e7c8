/*
 * Gives typed access to the notification screen's views. inflate builds the view tree from
 * R.layout.activity_notification, optionally adds it to a parent, and passes the root to bind.
 * bind looks up nine required children by id in a fixed order and wraps the included error layout
 * in its own binding. It then either constructs the holder or throws, naming the first id it could
 * not find. getRoot hands back the LinearLayout root for use as a content view or child.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_notification. layoutError is an included layout, held as its
 * own binding. bind is the only creator, so no field is null.
 */
public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Kept private; the root is reached only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not the included view itself but a binding over it, built in bind, so the included
   * layout's own views are reached through this field.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding layoutError;

  @NonNull
  public final LinearLayout layoutErrorEmpty;

  @NonNull
  public final FrameLayout layoutNotif;

  @NonNull
  public final ProgressBar loadingBottom;

  @NonNull
  public final TextView markAsRead;

  @NonNull
  public final RecyclerView rvNotif;

  @NonNull
  public final ShimmerFrameLayout shimmerNotif;

  @NonNull
  public final SwipeRefreshLayout srlNotif;

  @NonNull
  public final Toolbar toolbarNotif;

  /**
   * Private, so the only way in is through bind after every lookup has succeeded; the constructor
   * stores the references without checking them.
   */
  private ActivityNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutErrorBackgroundBinding layoutError, @NonNull LinearLayout layoutErrorEmpty,
      @NonNull FrameLayout layoutNotif, @NonNull ProgressBar loadingBottom,
      @NonNull TextView markAsRead, @NonNull RecyclerView rvNotif,
      @NonNull ShimmerFrameLayout shimmerNotif, @NonNull SwipeRefreshLayout srlNotif,
      @NonNull Toolbar toolbarNotif) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.layoutErrorEmpty = layoutErrorEmpty;
    this.layoutNotif = layoutNotif;
    this.loadingBottom = loadingBottom;
    this.markAsRead = markAsRead;
    this.rvNotif = rvNotif;
    this.shimmerNotif = shimmerNotif;
    this.srlNotif = srlNotif;
    this.toolbarNotif = toolbarNotif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to be resolved against
    // and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    // Attaching happens only after inflation, so a non-null parent still supplies layout params
    // even when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind start from this root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the error: if layout_error and toolbar_notif were both absent, the
      // exception would name layout_error.
      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a view missing inside the included layout makes the
      // nested bind fail before any later id here is checked.
      LayoutErrorBackgroundBinding binding_layoutError =
          LayoutErrorBackgroundBinding.bind(layoutError);

      id = R.id.layout_error_empty;
      LinearLayout layoutErrorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorEmpty == null) {
        break missingId;
      }

      id = R.id.layout_notif;
      FrameLayout layoutNotif = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotif == null) {
        break missingId;
      }

      id = R.id.loading_bottom;
      ProgressBar loadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (loadingBottom == null) {
        break missingId;
      }

      id = R.id.mark_as_read;
      TextView markAsRead = ViewBindings.findChildViewById(rootView, id);
      if (markAsRead == null) {
        break missingId;
      }

      id = R.id.rv_notif;
      RecyclerView rvNotif = ViewBindings.findChildViewById(rootView, id);
      if (rvNotif == null) {
        break missingId;
      }

      id = R.id.shimmer_notif;
      ShimmerFrameLayout shimmerNotif = ViewBindings.findChildViewById(rootView, id);
      if (shimmerNotif == null) {
        break missingId;
      }

      id = R.id.srl_notif;
      SwipeRefreshLayout srlNotif = ViewBindings.findChildViewById(rootView, id);
      if (srlNotif == null) {
        break missingId;
      }

      id = R.id.toolbar_notif;
      Toolbar toolbarNotif = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotif == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityNotificationBinding((LinearLayout) rootView, binding_layoutError,
          layoutErrorEmpty, layoutNotif, loadingBottom, markAsRead, rvNotif, shimmerNotif, srlNotif,
          toolbarNotif);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
