package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarizo.sejasa.customerapp.R;

/**
 * Holds the views of R.layout.activity_webview_request. layoutErrorWebviewReq is an included
 * layout, held as its own binding. bind is the only creator, so no field is null.
 */
public final class ActivityWebviewRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutErrorBackgroundBinding layoutErrorWebviewReq;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbarRequestWeb;

  @NonNull
  public final TextView txtDone;

  @NonNull
  public final WebView webviewContent;

  private ActivityWebviewRequestBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutErrorBackgroundBinding layoutErrorWebviewReq, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbarRequestWeb, @NonNull TextView txtDone,
      @NonNull WebView webviewContent) {
    this.rootView = rootView;
    this.layoutErrorWebviewReq = layoutErrorWebviewReq;
    this.progressBar = progressBar;
    this.toolbarRequestWeb = toolbarRequestWeb;
    this.txtDone = txtDone;
    this.webviewContent = webviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_webview_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_error_webview_req;
      View layoutErrorWebviewReq = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorWebviewReq == null) {
        break missingId;
      }
      LayoutErrorBackgroundBinding binding_layoutErrorWebviewReq =
          LayoutErrorBackgroundBinding.bind(layoutErrorWebviewReq);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_request_web;
      Toolbar toolbarRequestWeb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRequestWeb == null) {
        break missingId;
      }

      id = R.id.txt_done;
      TextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      id = R.id.webview_content;
      WebView webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityWebviewRequestBinding((LinearLayout) rootView,
          binding_layoutErrorWebviewReq, progressBar, toolbarRequestWeb, txtDone, webviewContent);
    }
    // Reached only through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
