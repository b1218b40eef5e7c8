/*
 * Turns R.layout.activity_search into typed view fields: inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id in a fixed order and passes them all
 * to the private constructor. The included layout_empty view is wrapped in its own
 * LayoutErrorBackgroundBinding during that walk. A missing id ends in a NullPointerException
 * naming its resource, and a view of the wrong type fails with a ClassCastException when it is
 * assigned to its typed local.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_search. layoutEmpty is an included layout, held as its own
 * binding. bind is the only creator, so no field is null.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final EditText edtSearch;

  /**
   * Holds the binding made from the included view with id layout_empty, not that View itself.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding layoutEmpty;

  @NonNull
  public final LinearLayout layoutPopular;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvPopular;

  @NonNull
  public final RecyclerView rvResult;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView cancel, @NonNull EditText edtSearch,
      @NonNull LayoutErrorBackgroundBinding layoutEmpty, @NonNull LinearLayout layoutPopular,
      @NonNull ProgressBar loading, @NonNull RecyclerView rvPopular,
      @NonNull RecyclerView rvResult) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cancel = cancel;
    this.edtSearch = edtSearch;
    this.layoutEmpty = layoutEmpty;
    this.layoutPopular = layoutPopular;
    this.loading = loading;
    this.rvPopular = rvPopular;
    this.rvResult = rvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the layout_width and
    // layout_height attributes on the root are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so only the first gap is reported: with both cancel and
      // rv_result absent, the exception names cancel and rv_result is never looked up.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Runs the included layout's own bind before layout_popular and the later ids are looked up;
      // if that bind throws, its exception leaves this method directly and this block's message is
      // never built.
      LayoutErrorBackgroundBinding binding_layoutEmpty =
          LayoutErrorBackgroundBinding.bind(layoutEmpty);

      id = R.id.layout_popular;
      LinearLayout layoutPopular = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopular == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_popular;
      RecyclerView rvPopular = ViewBindings.findChildViewById(rootView, id);
      if (rvPopular == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, cancel, edtSearch,
          binding_layoutEmpty, layoutPopular, loading, rvPopular, rvResult);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
