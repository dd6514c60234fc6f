/*
 * Gives typed access to the views of the dialog_save_route layout: two text inputs, their wrapping
 * layouts and the save button. Either inflate method builds the layout and passes its root to
 * bind. bind can also be called directly on a view inflated elsewhere. bind finds each required
 * child, casts the root to ConstraintLayout and hands everything to the private constructor, so
 * one binding describes exactly one inflated view tree.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.componentMainMap.R;

public final class DialogSaveRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText routeDescription;

  @NonNull
  public final TextInputLayout routeDescriptionLayout;

  @NonNull
  public final TextInputEditText routeName;

  @NonNull
  public final TextInputLayout routeNameLayout;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * This is the same object as rootView, because bind assigns both from the one cast root, so the
   * root is also reachable under its layout ID name.
   */
  @NonNull
  public final ConstraintLayout saveRouteDialogRoot;

  private DialogSaveRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText routeDescription,
      @NonNull TextInputLayout routeDescriptionLayout, @NonNull TextInputEditText routeName,
      @NonNull TextInputLayout routeNameLayout, @NonNull MaterialButton saveButton,
      @NonNull ConstraintLayout saveRouteDialogRoot) {
    this.rootView = rootView;
    this.routeDescription = routeDescription;
    this.routeDescriptionLayout = routeDescriptionLayout;
    this.routeName = routeName;
    this.routeNameLayout = routeNameLayout;
    this.saveButton = saveButton;
    this.saveRouteDialogRoot = saveRouteDialogRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent create the root's layout parameters
    // without adding it, and attaching is done by hand below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_save_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveRouteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.route_description;
      TextInputEditText routeDescription = ViewBindings.findChildViewById(rootView, id);
      if (routeDescription == null) {
        break missingId;
      }

      id = R.id.route_description_layout;
      TextInputLayout routeDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextInputEditText routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.route_name_layout;
      TextInputLayout routeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeNameLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is the ConstraintLayout itself, so it is cast rather than looked up. A root of
      // any other type throws ClassCastException here, and only after all five children were
      // found.
      ConstraintLayout saveRouteDialogRoot = (ConstraintLayout) rootView;

      return new DialogSaveRouteBinding((ConstraintLayout) rootView, routeDescription,
          routeDescriptionLayout, routeName, routeNameLayout, saveButton, saveRouteDialogRoot);
    }
    // id still holds the value set just before the failed lookup. For example, if route_name is
    // absent, the two earlier lookups succeed, id is R.id.route_name and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
