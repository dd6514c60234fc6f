/*
 * Binds the row_trash_can_type card to its icon and name views so callers set them through fields.
 * inflate builds the tree and always ends in bind, which checks the image first and the name
 * second, then wraps both with the root. A missing child stops construction with a
 * NullPointerException naming that child's resource.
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

public final class RowTrashCanTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TintedIcon trashCanTypeImage;

  @NonNull
  public final TextView trashCanTypeName;

  private RowTrashCanTypeBinding(@NonNull CardView rootView,
      @NonNull TintedIcon trashCanTypeImage, @NonNull TextView trashCanTypeName) {
    this.rootView = rootView;
    this.trashCanTypeImage = trashCanTypeImage;
    this.trashCanTypeName = trashCanTypeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrashCanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no container yet and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrashCanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_trash_can_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrashCanTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below while
    // id still holds the id just searched for.
    missingId: {
      id = R.id.trash_can_type_image;
      TintedIcon trashCanTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypeImage == null) {
        break missingId;
      }

      id = R.id.trash_can_type_name;
      TextView trashCanTypeName = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypeName == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails this cast with ClassCastException.
      return new RowTrashCanTypeBinding((CardView) rootView, trashCanTypeImage, trashCanTypeName);
    }
    // If both children were absent, only trash_can_type_image is reported, because its check runs
    // first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
