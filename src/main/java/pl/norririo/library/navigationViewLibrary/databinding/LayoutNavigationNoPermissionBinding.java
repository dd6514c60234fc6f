/*
 * Holds the inflated no-permission panel, a ConstraintLayout with one image child and one text
 * child. It looks up the same two ids and uses the same field names as the no-location binding,
 * but it inflates a different layout resource. Each binding's fields therefore point into the tree
 * it was bound to. Both inflate overloads pass the new tree to bind, which returns a binding only
 * when both children are found.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.navigationViewLibrary.R;

/**
 * View binding for layout_navigation_no_permission.xml.
 */
public final class LayoutNavigationNoPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keyed by the same id as in the no-location panel. If both panels sit under one parent, a
   * lookup of that id from the parent can return either one, while this field stays tied to this
   * panel's tree.
   */
  @NonNull
  public final ImageView noLocationImageCurrent;

  @NonNull
  public final TextView noLocationText;

  private LayoutNavigationNoPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noLocationImageCurrent, @NonNull TextView noLocationText) {
    this.rootView = rootView;
    this.noLocationImageCurrent = noLocationImageCurrent;
    this.noLocationText = noLocationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only shapes the root's layout parameters. Adding is done
    // in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_navigation_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view passed in, not only one inflated here. It succeeds whenever both ids exist
   * beneath it and the view itself is a ConstraintLayout.
   */
  @NonNull
  public static LayoutNavigationNoPermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.no_location_image_current;
      ImageView noLocationImageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (noLocationImageCurrent == null) {
        break missingId;
      }

      id = R.id.no_location_text;
      TextView noLocationText = ViewBindings.findChildViewById(rootView, id);
      if (noLocationText == null) {
        break missingId;
      }

      return new LayoutNavigationNoPermissionBinding((ConstraintLayout) rootView,
          noLocationImageCurrent, noLocationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
