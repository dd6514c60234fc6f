/*
 * Binds the simple_trash_can_window_row card to its single item_name text view. inflate builds the
 * card and passes it to bind, which returns a binding only when item_name exists beneath the root
 * and otherwise throws naming it.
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

import pl.norririo.treespot.featureWasteCollection.R;

public final class SimpleTrashCanWindowRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemName;

  private SimpleTrashCanWindowRowBinding(@NonNull CardView rootView, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTrashCanWindowRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTrashCanWindowRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself is returned; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.simple_trash_can_window_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTrashCanWindowRowBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the block has one check, and a break always reports item_name.
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException rather than the
      // missing-view error below.
      return new SimpleTrashCanWindowRowBinding((CardView) rootView, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
