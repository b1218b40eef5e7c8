/*
 * Binds the item_services layout, a LinearLayout root holding a CardView, an ImageView and a
 * TextView for the service title. The inflate overloads build the tree and call bind. bind
 * resolves the three children in the order card, image, title and throws on the first that is
 * absent, so the fields are always populated.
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

public final class ItemServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id, card_services_view, as ItemReorderBinding, but each lookup searches only
   * under this binding's root, so the two layouts do not interfere.
   */
  @NonNull
  public final CardView cardServicesView;

  @NonNull
  public final ImageView imgService;

  @NonNull
  public final TextView titleService;

  private ItemServicesBinding(@NonNull LinearLayout rootView,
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
  public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the item root. addView
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemServicesBinding((LinearLayout) rootView, cardServicesView, imgService,
          titleService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
