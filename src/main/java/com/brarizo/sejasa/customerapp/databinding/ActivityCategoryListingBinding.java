/*
 * Binds the views of the category-listing layout to typed fields. One of them is the binding of an
 * included error layout. inflate builds and optionally attaches the tree, then bind checks seven
 * ids in order and either returns the binding or throws for the first one missing.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_category_listing. layoutError is an included layout, held as
 * its own binding. bind is the only creator, so no field is null.
 */
public final class ActivityCategoryListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Held as the included layout's own binding rather than as a View, so its child views are
   * reached through this field.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding layoutError;

  @NonNull
  public final LinearLayout layoutErrorListing;

  @NonNull
  public final ShimmerFrameLayout shimmerCategoryListing;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbarCategory;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, and reached only from bind after every view and the nested binding have been found.
   */
  private ActivityCategoryListingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull LayoutErrorBackgroundBinding layoutError,
      @NonNull LinearLayout layoutErrorListing, @NonNull ShimmerFrameLayout shimmerCategoryListing,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbarCategory,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.layoutErrorListing = layoutErrorListing;
    this.shimmerCategoryListing = shimmerCategoryListing;
    this.tabLayout = tabLayout;
    this.toolbarCategory = toolbarCategory;
    this.viewpager = viewpager;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_category_listing, parent, false);
    // addView adds the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in field order, so if layout_content and viewpager are both missing, the
      // message names layout_content.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout, whose type is
      // settled by the nested bind below.
      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before layout_error_listing is checked. Any exception from the nested bind passes out
      // of this method unchanged, so a missing view inside the included layout is reported by that
      // binding, not by the message below.
      LayoutErrorBackgroundBinding binding_layoutError =
          LayoutErrorBackgroundBinding.bind(layoutError);

      id = R.id.layout_error_listing;
      LinearLayout layoutErrorListing = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorListing == null) {
        break missingId;
      }

      id = R.id.shimmer_category_listing;
      ShimmerFrameLayout shimmerCategoryListing = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCategoryListing == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_category;
      Toolbar toolbarCategory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCategory == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityCategoryListingBinding((LinearLayout) rootView, layoutContent,
          binding_layoutError, layoutErrorListing, shimmerCategoryListing, tabLayout,
          toolbarCategory, viewpager);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, for example "...:id/tab_layout" when the tab
    // layout is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
