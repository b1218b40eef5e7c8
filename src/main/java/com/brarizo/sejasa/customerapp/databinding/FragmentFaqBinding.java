/*
 * Wraps R.layout.fragment_faq in a typed holder: inflate builds the view tree and hands its root
 * to bind, bind looks up four required child views by id, wraps the included error layout in a
 * LayoutErrorBackgroundBinding, and passes them to the private constructor. The first absent id
 * ends bind with a NullPointerException naming it, so a returned binding has every field set.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Typed views of R.layout.fragment_faq with a LinearLayout root. layoutErrorFaq is an included
 * layout_error_background, held as its own binding.
 */
public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but a nested binding; the included layout's own views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutErrorBackgroundBinding layoutErrorFaq;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout srlFaq;

  @NonNull
  public final WebView webviewContent;

  private FragmentFaqBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutErrorBackgroundBinding layoutErrorFaq, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout srlFaq, @NonNull WebView webviewContent) {
    this.rootView = rootView;
    this.layoutErrorFaq = layoutErrorFaq;
    this.progressBar = progressBar;
    this.srlFaq = srlFaq;
    this.webviewContent = webviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout params for the root; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_error_faq;
      // Only rootView's descendants are searched, so a view with this id elsewhere in the window
      // is not found.
      View layoutErrorFaq = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorFaq == null) {
        break missingId;
      }
      // Nested lookups for the included layout start from the view found under layout_error_faq.
      LayoutErrorBackgroundBinding binding_layoutErrorFaq = LayoutErrorBackgroundBinding.bind(layoutErrorFaq);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.srl_faq;
      SwipeRefreshLayout srlFaq = ViewBindings.findChildViewById(rootView, id);
      if (srlFaq == null) {
        break missingId;
      }

      id = R.id.webview_content;
      WebView webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a LinearLayout.
      return new FragmentFaqBinding((LinearLayout) rootView, binding_layoutErrorFaq, progressBar,
          srlFaq, webviewContent);
    }
    // Reached only through a break, with id left at the first missing view; if progress_bar and
    // srl_faq were both absent, the message names only progress_bar, as a package:id/progress_bar
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
