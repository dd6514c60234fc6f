/*
 * Holds the icon and name views of one row_do_not_throw row under its ConstraintLayout root. A row
 * binding is built either by inflate, which inflates the layout and calls bind, or by bind on a
 * view that is already inflated. bind fails with a NullPointerException naming the first missing
 * id.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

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

import pl.norririo.treespot.featureWasteCollection.R;

public final class RowDoNotThrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to ImageView, so the view declared under waste_type_icon in this
   * layout must be one. The same id is a TintedIcon in RowDoThrowBinding.
   */
  @NonNull
  public final ImageView wasteTypeIcon;

  @NonNull
  public final TextView wasteTypeName;

  private RowDoNotThrowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView wasteTypeIcon,
      @NonNull TextView wasteTypeName) {
    this.rootView = rootView;
    this.wasteTypeIcon = wasteTypeIcon;
    this.wasteTypeName = wasteTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDoNotThrowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDoNotThrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row's root. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.row_do_not_throw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDoNotThrowBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      // The icon is checked first, so if both views are absent the message names waste_type_icon.
      id = R.id.waste_type_icon;
      ImageView wasteTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeIcon == null) {
        break missingId;
      }

      id = R.id.waste_type_name;
      TextView wasteTypeName = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeName == null) {
        break missingId;
      }

      // Reached only once both views were found. The cast requires a ConstraintLayout root.
      return new RowDoNotThrowBinding((ConstraintLayout) rootView, wasteTypeIcon, wasteTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
