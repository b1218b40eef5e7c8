/*
 * Gives typed access to the thank-you page's views. inflate builds R.layout.activity_thankyou_page
 * and passes the root to bind, which finds the RecyclerView and the Toolbar by id and builds the
 * holder, or throws naming the first id it could not find.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Typed views of R.layout.activity_thankyou_page with a LinearLayout root.
 */
public final class ActivityThankyouPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvState;

  @NonNull
  public final Toolbar toolbarThanks;

  private ActivityThankyouPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvState,
      @NonNull Toolbar toolbarThanks) {
    this.rootView = rootView;
    this.rvState = rvState;
    this.toolbarThanks = toolbarThanks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThankyouPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThankyouPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView below is the only attach; a true attachToParent
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_thankyou_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThankyouPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is left by break as soon as a lookup returns null, with id still holding
    // the id that failed; rv_state is checked before toolbar_thanks.
    missingId: {
      id = R.id.rv_state;
      RecyclerView rvState = ViewBindings.findChildViewById(rootView, id);
      if (rvState == null) {
        break missingId;
      }

      id = R.id.toolbar_thanks;
      Toolbar toolbarThanks = ViewBindings.findChildViewById(rootView, id);
      if (toolbarThanks == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityThankyouPageBinding((LinearLayout) rootView, rvState, toolbarThanks);
    }
    // Only reached through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
