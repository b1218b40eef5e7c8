/*
 * Gives typed access to the item_services_listing layout: a LinearLayout root with a card, an
 * image and a title text view. Callers get an instance either through inflate, which builds the
 * layout and calls bind, or by calling bind on a view tree they already have. bind checks the
 * three ids in turn and fails on the first one that is absent.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

public final class ItemServicesListingBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the given root and any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind does not check how the card, image and title are nested. It only checks that each one
   * exists under the root.
   */
  @NonNull
  public final CardView cardServicesView;

  @NonNull
  public final ImageView imgService;

  @NonNull
  public final TextView titleService;

  private ItemServicesListingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardServicesView, @NonNull ImageView imgService,
      @NonNull TextView titleService) {
    this.rootView = rootView;
    this.cardServicesView = cardServicesView;
    this.imgService = imgService;
    this.titleService = titleService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the new root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; if attaching is asked for, it happens
    // separately below.
    View root = inflater.inflate(R.layout.item_services_listing, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If img_service and title_service are both missing, the lookups stop at img_service, and
      // only that name is reported.
      id = R.id.card_services_view;
      CardView cardServicesView = ViewBindings.findChildViewById(rootView, id);
      if (cardServicesView == null) {
        break missingId;
      }

      id = R.id.img_service;
      ImageView imgService = ViewBindings.findChildViewById(rootView, id);
      if (imgService == null) {
        break missingId;
      }

      id = R.id.title_service;
      TextView titleService = ViewBindings.findChildViewById(rootView, id);
      if (titleService == null) {
        break missingId;
      }

      return new ItemServicesListingBinding((LinearLayout) rootView, cardServicesView, imgService,
          titleService);
    }
    // The message holds the full resource name of the id that was in id when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
