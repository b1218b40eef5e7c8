/*
 * Binds the layout_toolbar_main layout: a FrameLayout root holding a MaterialToolbar, a
 * notification area that is a ConstraintLayout, its icon, and an unread-count text view. inflate
 * builds the tree and calls bind. bind finds the four views by id in order and returns them as
 * final fields, or throws on the first one that is missing.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.brarizo.sejasa.customerapp.R;

public final class LayoutToolbarMainBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout rather than a button widget; bind requires only that the btn_notif view has
   * this type.
   */
  @NonNull
  public final ConstraintLayout btnNotif;

  @NonNull
  public final ImageView icNotif;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView unreadCount;

  private LayoutToolbarMainBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout btnNotif, @NonNull ImageView icNotif,
      @NonNull MaterialToolbar toolbar, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.btnNotif = btnNotif;
    this.icNotif = icNotif;
    this.toolbar = toolbar;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, so the returned view is the toolbar layout's own
    // root.
    View root = inflater.inflate(R.layout.layout_toolbar_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups go btn_notif, ic_notif, toolbar, unread_count. For example, with ic_notif and
      // unread_count both missing, the exception names ic_notif.
      id = R.id.btn_notif;
      ConstraintLayout btnNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNotif == null) {
        break missingId;
      }

      id = R.id.ic_notif;
      ImageView icNotif = ViewBindings.findChildViewById(rootView, id);
      if (icNotif == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, so every field receives a non-null view.
      return new LayoutToolbarMainBinding((FrameLayout) rootView, btnNotif, icNotif, toolbar,
          unreadCount);
    }
    // Resolves the id held when the block was exited to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
