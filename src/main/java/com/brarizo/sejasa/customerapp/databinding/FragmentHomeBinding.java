/*
 * Holds typed references to the views of the fragment_home layout so callers avoid repeated id
 * lookups. Either inflate method builds the view tree from the layout resource and hands its root
 * to bind. bind finds each required view by id, in a fixed order, and wraps the three included
 * layouts in their own binding classes. If any id is not found, bind stops and throws a
 * NullPointerException that names that id. Otherwise it calls the private constructor, so every
 * public field is non-null and set once.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the layout root; every other field is a view found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not the raw view but a binding object built from the view at app_bar, so its own child views
   * are reached through it.
   */
  @NonNull
  public final LayoutToolbarMainBinding appBar;

  @NonNull
  public final ViewEmptyCategoryBinding containerEmptyService;

  @NonNull
  public final ViewErrorCategoryBinding containerErrorService;

  @NonNull
  public final CustomShapePagerIndicator dotsIndicator;

  @NonNull
  public final RelativeLayout layoutBanner;

  @NonNull
  public final LinearLayout layoutServices;

  @NonNull
  public final RecyclerView rvServiceCategory;

  @NonNull
  public final LinearLayout searchService;

  @NonNull
  public final ShimmerFrameLayout shimmerBanner;

  @NonNull
  public final LoopingViewPager slideViewPager;

  @NonNull
  public final SwipeRefreshLayout srlHome;

  /**
   * Private, so instances come only from bind; it stores references that bind has already checked
   * are non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarMainBinding appBar,
      @NonNull ViewEmptyCategoryBinding containerEmptyService,
      @NonNull ViewErrorCategoryBinding containerErrorService,
      @NonNull CustomShapePagerIndicator dotsIndicator, @NonNull RelativeLayout layoutBanner,
      @NonNull LinearLayout layoutServices, @NonNull RecyclerView rvServiceCategory,
      @NonNull LinearLayout searchService, @NonNull ShimmerFrameLayout shimmerBanner,
      @NonNull LoopingViewPager slideViewPager, @NonNull SwipeRefreshLayout srlHome) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.containerEmptyService = containerEmptyService;
    this.containerErrorService = containerErrorService;
    this.dotsIndicator = dotsIndicator;
    this.layoutBanner = layoutBanner;
    this.layoutServices = layoutServices;
    this.rvServiceCategory = rvServiceCategory;
    this.searchService = searchService;
    this.shimmerBanner = shimmerBanner;
    this.slideViewPager = slideViewPager;
    this.srlHome = srlHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the root view, not the parent, is returned;
    // the parent only supplies layout params. Attaching is then done by hand, and passing true
    // with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.app_bar;
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // For example, if app_bar is present but container_empty_service is not, the exception names
      // container_empty_service. Lookups run in this order, so when several views are missing only
      // the first one is reported.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutToolbarMainBinding binding_appBar = LayoutToolbarMainBinding.bind(appBar);

      id = R.id.container_empty_service;
      View containerEmptyService = ViewBindings.findChildViewById(rootView, id);
      if (containerEmptyService == null) {
        break missingId;
      }
      ViewEmptyCategoryBinding binding_containerEmptyService = ViewEmptyCategoryBinding.bind(containerEmptyService);

      id = R.id.container_error_service;
      View containerErrorService = ViewBindings.findChildViewById(rootView, id);
      if (containerErrorService == null) {
        break missingId;
      }
      ViewErrorCategoryBinding binding_containerErrorService = ViewErrorCategoryBinding.bind(containerErrorService);

      id = R.id.dots_indicator;
      // The lookup's type comes from the variable it is assigned to. A view of another class at
      // this id throws a ClassCastException here instead of producing null.
      CustomShapePagerIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      RelativeLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_services;
      LinearLayout layoutServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutServices == null) {
        break missingId;
      }

      id = R.id.rv_service_category;
      RecyclerView rvServiceCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceCategory == null) {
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

      id = R.id.slide_view_pager;
      LoopingViewPager slideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewPager == null) {
        break missingId;
      }

      id = R.id.srl_home;
      SwipeRefreshLayout srlHome = ViewBindings.findChildViewById(rootView, id);
      if (srlHome == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class throws a
      // ClassCastException, and only after every lookup has passed.
      return new FragmentHomeBinding((LinearLayout) rootView, binding_appBar,
          binding_containerEmptyService, binding_containerErrorService, dotsIndicator, layoutBanner,
          layoutServices, rvServiceCategory, searchService, shimmerBanner, slideViewPager,
          srlHome);
    }
    // Reached only through a break. getResourceName returns a name of the form package:type/entry,
    // for example ending in id/srl_home when srl_home is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
