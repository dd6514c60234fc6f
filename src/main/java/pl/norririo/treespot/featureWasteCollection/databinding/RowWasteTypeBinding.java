/*
 * Binds the row_waste_type card to its TintedIcon and name text so callers fill them through
 * fields. inflate creates the card and delegates to bind, which finds both children by id, icon
 * first, and throws naming the first one it cannot find.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.featureWasteCollection.R;

public final class RowWasteTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TintedIcon wasteTypeIcon;

  @NonNull
  public final TextView wasteTypeName;

  private RowWasteTypeBinding(@NonNull CardView rootView, @NonNull TintedIcon wasteTypeIcon,
      @NonNull TextView wasteTypeName) {
    this.rootView = rootView;
    this.wasteTypeIcon = wasteTypeIcon;
    this.wasteTypeName = wasteTypeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWasteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attachment; the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWasteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this card rather than the parent,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.row_waste_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWasteTypeBinding bind(@NonNull View rootView) {
    int id;
    // The break target collects both failure cases into one error path; id always holds the id of
    // the lookup that just ran.
    missingId: {
      id = R.id.waste_type_icon;
      TintedIcon wasteTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeIcon == null) {
        break missingId;
      }

      id = R.id.waste_type_name;
      TextView wasteTypeName = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeName == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded; the root must be a CardView or the cast throws.
      return new RowWasteTypeBinding((CardView) rootView, wasteTypeIcon, wasteTypeName);
    }
    // e.g. a missing waste_type_name leaves id at R.id.waste_type_name, so the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
