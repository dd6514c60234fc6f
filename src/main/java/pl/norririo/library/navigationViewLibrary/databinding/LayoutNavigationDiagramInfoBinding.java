/*
 * Inflates or wraps the layout_navigation_diagram_info layout and holds its single required
 * ImageView, diagram, under a ConstraintLayout root. Bind either returns the binding or throws,
 * naming the missing id.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.navigationViewLibrary.R;

public final class LayoutNavigationDiagramInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView diagram;

  private LayoutNavigationDiagramInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView diagram) {
    this.rootView = rootView;
    this.diagram = diagram;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationDiagramInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationDiagramInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the inflated root, not the parent, reaches
    // bind. Attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_navigation_diagram_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationDiagramInfoBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported.
    int id;
    // With a single lookup, the only way to break out is a missing diagram. Any failure message
    // therefore names that id.
    missingId: {
      id = R.id.diagram;
      ImageView diagram = ViewBindings.findChildViewById(rootView, id);
      if (diagram == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutNavigationDiagramInfoBinding((ConstraintLayout) rootView, diagram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
