/*
 * Binds the fragment_dev_list_env layout to typed fields, with a NestedScrollView as its root.
 * Either inflate overload inflates the layout detached, attaches it to a parent only when asked,
 * and passes the root to bind. bind checks six ids in a fixed order and fails on the first one it
 * cannot find. Once all six are found, it builds the instance, so each public field refers to a
 * view inside this one tree.
 */
package com.brarizo.sejasa.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarizo.sejasa.customerapp.R;

/**
 * Each instance is built only by bind, so the ids it checks are the only ones the fields can come
 * from.
 */
public final class FragmentDevListEnvBinding implements ViewBinding {
  /**
   * This is stored after being cast from the view passed to bind. A root that is not a
   * NestedScrollView makes bind throw ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final CardView containerCustomInput;

  @NonNull
  public final TextInputLayout customInputLayout;

  @NonNull
  public final TextInputEditText etEnvironment;

  @NonNull
  public final RecyclerView rvEnvironmentList;

  @NonNull
  public final TextView textTitle;

  /**
   * The constructor is private so the null checks in bind are the only way in. The values are kept
   * exactly as found.
   */
  private FragmentDevListEnvBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnApply, @NonNull CardView containerCustomInput,
      @NonNull TextInputLayout customInputLayout, @NonNull TextInputEditText etEnvironment,
      @NonNull RecyclerView rvEnvironmentList, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.containerCustomInput = containerCustomInput;
    this.customInputLayout = customInputLayout;
    this.etEnvironment = etEnvironment;
    this.rvEnvironmentList = rvEnvironmentList;
    this.textTitle = textTitle;
  }

  /**
   * Returns the scroll container itself, narrowed so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent layout params until the caller attaches it.
   */
  @NonNull
  public static FragmentDevListEnvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevListEnvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and the manual addView below does the attaching. This way bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_dev_list_env, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevListEnvBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Leaving the block by break keeps in id the id that was not found. For example, if
    // et_environment is missing, btn_apply, container_custom_input and custom_input_layout succeed
    // first, and the message names et_environment.
    missingId: {
      id = R.id.btn_apply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.container_custom_input;
      CardView containerCustomInput = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomInput == null) {
        break missingId;
      }

      id = R.id.custom_input_layout;
      TextInputLayout customInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customInputLayout == null) {
        break missingId;
      }

      id = R.id.et_environment;
      TextInputEditText etEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (etEnvironment == null) {
        break missingId;
      }

      id = R.id.rv_environment_list;
      RecyclerView rvEnvironmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvEnvironmentList == null) {
        break missingId;
      }

      // The lookup searches only beneath rootView. A text_title with the same id in another layout
      // never matches here.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // This runs only after all six lookups succeed. The cast requires the layout root to be a
      // NestedScrollView.
      return new FragmentDevListEnvBinding((NestedScrollView) rootView, btnApply,
          containerCustomInput, customInputLayout, etEnvironment, rvEnvironmentList, textTitle);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
