/*
 * Binds the category listing fragment's layout, rooted in a RelativeLayout, to six typed fields.
 * They are an empty-state LinearLayout, the category RecyclerView, a NestedScrollView, a Shimmer
 * placeholder, a SwipeRefreshLayout and a plain View. inflate produces the view tree, and bind
 * resolves each id in order. It throws on the first absent id, so no field is ever null.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasa.customerapp.R;

public final class FragmentCategoryListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvCategoryFrgmnt;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerServices;

  @NonNull
  public final SwipeRefreshLayout srlCategory;

  /**
   * Kept as a plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View view;

  private FragmentCategoryListingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvCategoryFrgmnt,
      @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerServices,
      @NonNull SwipeRefreshLayout srlCategory, @NonNull View view) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.rvCategoryFrgmnt = rvCategoryFrgmnt;
    this.scrollView = scrollView;
    this.shimmerServices = shimmerServices;
    this.srlCategory = srlCategory;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is a separate step so that bind sees this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_category_listing, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListingBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order layout_empty, rv_category_frgmnt, scroll_view, shimmer_services,
    // srl_category, view. The first absent id is the one named in the exception.
    missingId: {
      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_category_frgmnt;
      RecyclerView rvCategoryFrgmnt = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryFrgmnt == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmer_services;
      // The lookup only checks that the id is present. A view of another class under this id fails
      // with ClassCastException at the assignment.
      ShimmerFrameLayout shimmerServices = ViewBindings.findChildViewById(rootView, id);
      if (shimmerServices == null) {
        break missingId;
      }

      id = R.id.srl_category;
      SwipeRefreshLayout srlCategory = ViewBindings.findChildViewById(rootView, id);
      if (srlCategory == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root is of another
      // type.
      return new FragmentCategoryListingBinding((RelativeLayout) rootView, layoutEmpty,
          rvCategoryFrgmnt, scrollView, shimmerServices, srlCategory, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
