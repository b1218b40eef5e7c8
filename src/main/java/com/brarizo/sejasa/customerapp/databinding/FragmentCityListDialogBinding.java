/*
 * Binds the city-list dialog layout: a RecyclerView of cities, a TextView for the empty state, and
 * an included loading view wrapped in its own ViewLoadingBinding. inflate builds the tree from
 * R.layout.fragment_city_list_dialog and hands the root to bind. bind checks each id in order and
 * throws on the first missing one, so all three fields are always set.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class FragmentCityListDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCityList;

  /**
   * A single TextView, so the empty-location state here is one text view rather than a layout.
   */
  @NonNull
  public final TextView viewEmptyLocation;

  /**
   * A nested binding rather than a View, so the loading layout's children are reached through
   * ViewLoadingBinding's own fields.
   */
  @NonNull
  public final ViewLoadingBinding viewLoading;

  private FragmentCityListDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvCityList, @NonNull TextView viewEmptyLocation,
      @NonNull ViewLoadingBinding viewLoading) {
    this.rootView = rootView;
    this.rvCityList = rvCityList;
    this.viewEmptyLocation = viewEmptyLocation;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching, so bind gets this layout's
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_city_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_city_list;
      RecyclerView rvCityList = ViewBindings.findChildViewById(rootView, id);
      if (rvCityList == null) {
        break missingId;
      }

      id = R.id.view_empty_location;
      TextView viewEmptyLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyLocation == null) {
        break missingId;
      }

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      // ViewLoadingBinding.bind can itself throw if the included layout lacks one of its own
      // required views.
      ViewLoadingBinding binding_viewLoading = ViewLoadingBinding.bind(viewLoading);

      return new FragmentCityListDialogBinding((FrameLayout) rootView, rvCityList,
          viewEmptyLocation, binding_viewLoading);
    }
    // Only the three lookups above route here. Errors from the nested bind propagate directly from
    // that call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
