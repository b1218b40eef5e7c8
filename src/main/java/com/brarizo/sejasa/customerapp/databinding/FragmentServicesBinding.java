/*
 * Wraps R.layout.fragment_services in a typed holder. inflate builds the view tree and passes its
 * root to bind; bind looks up twenty ids in a fixed order, wraps the two included layouts, app_bar
 * and layout_error_services, in their own binding classes, and hands everything with the root cast
 * to LinearLayout to the private constructor. Any absent id ends bind with a NullPointerException
 * naming the first one missing; a view with the right id but another class fails with
 * ClassCastException instead. The public fields are final, so a binding keeps the views it was
 * built with.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.fragment_services. appBar, layoutErrorServices are included layouts,
 * held as their own binding. bind is the only creator, so no field is null.
 */
public final class FragmentServicesBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way out, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarMainBinding appBar;

  @NonNull
  public final CustomShapePagerIndicator dotsIndicator;

  @NonNull
  public final RelativeLayout layoutBanner;

  /**
   * A nested binding; the error layout's own views are reached through its fields.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding layoutErrorServices;

  @NonNull
  public final LinearLayout layoutServices;

  @NonNull
  public final LinearLayout reorderLayout;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvPopular;

  @NonNull
  public final RecyclerView rvReorder;

  @NonNull
  public final LinearLayout searchService;

  /**
   * Each of the four ShimmerFrameLayout fields is required separately, so removing any one from
   * the layout makes bind throw.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerBanner;

  @NonNull
  public final ShimmerFrameLayout shimmerCategory;

  @NonNull
  public final ShimmerFrameLayout shimmerPopular;

  @NonNull
  public final ShimmerFrameLayout shimmerReorder;

  /**
   * slideViewPager and dotsIndicator are looked up independently; nothing in this class connects
   * one to the other.
   */
  @NonNull
  public final LoopingViewPager slideViewPager;

  @NonNull
  public final SwipeRefreshLayout srlServices;

  @NonNull
  public final TextView txtErrorKategori;

  @NonNull
  public final TextView txtErrorPopular;

  @NonNull
  public final TextView txtSeeAll;

  @NonNull
  public final TextView txtSeeAllCategory;

  /**
   * Reached only from bind with every argument non-null. The call in bind is positional and
   * neighbours share types (three RecyclerView, four ShimmerFrameLayout, four TextView), so a swap
   * of two same-typed arguments would compile and cross the fields.
   */
  private FragmentServicesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarMainBinding appBar, @NonNull CustomShapePagerIndicator dotsIndicator,
      @NonNull RelativeLayout layoutBanner,
      @NonNull LayoutErrorBackgroundBinding layoutErrorServices,
      @NonNull LinearLayout layoutServices, @NonNull LinearLayout reorderLayout,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvPopular,
      @NonNull RecyclerView rvReorder, @NonNull LinearLayout searchService,
      @NonNull ShimmerFrameLayout shimmerBanner, @NonNull ShimmerFrameLayout shimmerCategory,
      @NonNull ShimmerFrameLayout shimmerPopular, @NonNull ShimmerFrameLayout shimmerReorder,
      @NonNull LoopingViewPager slideViewPager, @NonNull SwipeRefreshLayout srlServices,
      @NonNull TextView txtErrorKategori, @NonNull TextView txtErrorPopular,
      @NonNull TextView txtSeeAll, @NonNull TextView txtSeeAllCategory) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.dotsIndicator = dotsIndicator;
    this.layoutBanner = layoutBanner;
    this.layoutErrorServices = layoutErrorServices;
    this.layoutServices = layoutServices;
    this.reorderLayout = reorderLayout;
    this.rvCategory = rvCategory;
    this.rvPopular = rvPopular;
    this.rvReorder = rvReorder;
    this.searchService = searchService;
    this.shimmerBanner = shimmerBanner;
    this.shimmerCategory = shimmerCategory;
    this.shimmerPopular = shimmerPopular;
    this.shimmerReorder = shimmerReorder;
    this.slideViewPager = slideViewPager;
    this.srlServices = srlServices;
    this.txtErrorKategori = txtErrorKategori;
    this.txtErrorPopular = txtErrorPopular;
    this.txtSeeAll = txtSeeAll;
    this.txtSeeAllCategory = txtSeeAllCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    // Attaching here rather than in the inflater keeps the returned value the inflated root in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the root is already in parent during the lookups; they
    // search only below the root, so attaching does not change their result.
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twenty lookups, each setting id first; with dots_indicator and rv_popular both absent, the
    // message names dots_indicator, the earlier of the two.
    missingId: {
      id = R.id.app_bar;
      // Kept as View: its only use is as the root for LayoutToolbarMainBinding.bind.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // An exception from this nested bind leaves the method before dots_indicator is checked.
      LayoutToolbarMainBinding binding_appBar = LayoutToolbarMainBinding.bind(appBar);

      id = R.id.dots_indicator;
      // The typed assignment casts the found view, so this id on a view of another class throws
      // ClassCastException here.
      CustomShapePagerIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      RelativeLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_error_services;
      View layoutErrorServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorServices == null) {
        break missingId;
      }
      // Same include pattern as app_bar; the nested lookups start from the view found under
      // layout_error_services.
      LayoutErrorBackgroundBinding binding_layoutErrorServices =
          LayoutErrorBackgroundBinding.bind(layoutErrorServices);

      id = R.id.layout_services;
      LinearLayout layoutServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutServices == null) {
        break missingId;
      }

      id = R.id.reorder_layout;
      LinearLayout reorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reorderLayout == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_popular;
      RecyclerView rvPopular = ViewBindings.findChildViewById(rootView, id);
      if (rvPopular == null) {
        break missingId;
      }

      id = R.id.rv_reorder;
      RecyclerView rvReorder = ViewBindings.findChildViewById(rootView, id);
      if (rvReorder == null) {
        break missingId;
      }

      id = R.id.search_service;
      LinearLayout searchService = ViewBindings.findChildViewById(rootView, id);
      if (searchService == null) {
        break missingId;
      }

      id = R.id.shimmer_banner;
      ShimmerFrameLayout shimmerBanner = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBanner == null) {
        break missingId;
      }

      id = R.id.shimmer_category;
      ShimmerFrameLayout shimmerCategory = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCategory == null) {
        break missingId;
      }

      id = R.id.shimmer_popular;
      ShimmerFrameLayout shimmerPopular = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPopular == null) {
        break missingId;
      }

      id = R.id.shimmer_reorder;
      ShimmerFrameLayout shimmerReorder = ViewBindings.findChildViewById(rootView, id);
      if (shimmerReorder == null) {
        break missingId;
      }

      id = R.id.slide_view_pager;
      // Checked like a platform view: only presence and class are verified, not adapter or state.
      LoopingViewPager slideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewPager == null) {
        break missingId;
      }

      id = R.id.srl_services;
      SwipeRefreshLayout srlServices = ViewBindings.findChildViewById(rootView, id);
      if (srlServices == null) {
        break missingId;
      }

      id = R.id.txt_error_kategori;
      TextView txtErrorKategori = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorKategori == null) {
        break missingId;
      }

      id = R.id.txt_error_popular;
      TextView txtErrorPopular = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPopular == null) {
        break missingId;
      }

      id = R.id.txt_see_all;
      TextView txtSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeAll == null) {
        break missingId;
      }

      id = R.id.txt_see_all_category;
      TextView txtSeeAllCategory = ViewBindings.findChildViewById(rootView, id);
      // Last lookup; passing it means all twenty ids were found.
      if (txtSeeAllCategory == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentServicesBinding((LinearLayout) rootView, binding_appBar, dotsIndicator,
          layoutBanner, binding_layoutErrorServices, layoutServices, reorderLayout, rvCategory,
          rvPopular, rvReorder, searchService, shimmerBanner, shimmerCategory, shimmerPopular,
          shimmerReorder, slideViewPager, srlServices, txtErrorKategori, txtErrorPopular, txtSeeAll,
          txtSeeAllCategory);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause; nothing in this class catches it, so it reaches
    // whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
