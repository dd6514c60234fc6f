/*
 * Wraps the legend_section_name layout in a holder of its single text child. inflate builds the
 * view tree and hands its root to bind, which looks up the name view by id and builds the holder
 * or throws.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

public final class LegendSectionNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  private LegendSectionNameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendSectionNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise; if bind then throws, the root stays attached.
   */
  @NonNull
  public static LegendSectionNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legend_section_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: for a layout without the name id, id becomes R.id.name and the exception message ends
   * with that id's full resource name. If name is found but the root is not a ConstraintLayout,
   * the cast throws ClassCastException instead.
   */
  @NonNull
  public static LegendSectionNameBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id.
    int id;
    missingId: {
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      return new LegendSectionNameBinding((ConstraintLayout) rootView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
