/*
 * Wraps R.layout.fragment_partner_listing: inflate builds the tree and passes its root to bind,
 * which requires one RecyclerView under rv_category_partner and hands it with the FrameLayout root
 * to the private constructor; if it is absent, bind throws a NullPointerException naming the id.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Typed views of R.layout.fragment_partner_listing with a FrameLayout root.
 */
public final class FragmentPartnerListingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryPartner;

  private FragmentPartnerListingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvCategoryPartner) {
    this.rootView = rootView;
    this.rvCategoryPartner = rvCategoryPartner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView; the
    // inflater itself never attaches.
    View root = inflater.inflate(R.layout.fragment_partner_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_category_partner;
      // The typed assignment casts the result, so a view with this id of another class throws
      // ClassCastException here.
      RecyclerView rvCategoryPartner = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryPartner == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a FrameLayout.
      return new FragmentPartnerListingBinding((FrameLayout) rootView, rvCategoryPartner);
    }
    // With one lookup, id here is always rv_category_partner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
