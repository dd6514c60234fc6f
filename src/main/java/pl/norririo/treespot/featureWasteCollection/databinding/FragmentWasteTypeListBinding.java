/*
 * Gives typed access to the five required children of the fragment_waste_type_list layout, whose
 * root must be a ConstraintLayout. inflate creates the view tree and passes its root to bind. bind
 * looks up each child in turn and either builds the instance through the private constructor or
 * stops at the first absent child with a NullPointerException carrying that child's resource name.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.framework.wasteCollectionCommon.wasteType.WasteTypeList;
import pl.norririo.treespot.featureWasteCollection.R;

public final class FragmentWasteTypeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trashCanTypeInfoText;

  /**
   * The field follows the trash_can_type_list id, but its type is WasteTypeList. The generic
   * lookup casts to that type, so another view class under this id throws ClassCastException.
   */
  @NonNull
  public final WasteTypeList trashCanTypeList;

  @NonNull
  public final ProgressBar trashCanTypeProgress;

  @NonNull
  public final ImageView wasteTypeClearIcon;

  @NonNull
  public final EditText wasteTypeListSearch;

  private FragmentWasteTypeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trashCanTypeInfoText, @NonNull WasteTypeList trashCanTypeList,
      @NonNull ProgressBar trashCanTypeProgress, @NonNull ImageView wasteTypeClearIcon,
      @NonNull EditText wasteTypeListSearch) {
    this.rootView = rootView;
    this.trashCanTypeInfoText = trashCanTypeInfoText;
    this.trashCanTypeList = trashCanTypeList;
    this.trashCanTypeProgress = trashCanTypeProgress;
    this.wasteTypeClearIcon = wasteTypeClearIcon;
    this.wasteTypeListSearch = wasteTypeListSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWasteTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attach, so no XML layout params
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWasteTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root. With true the inflater would return parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_waste_type_list, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWasteTypeListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      // With several children absent, the message names the first in this order, for example
      // trash_can_type_info_text before waste_type_list_search.
      id = R.id.trash_can_type_info_text;
      TextView trashCanTypeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypeInfoText == null) {
        break missingId;
      }

      id = R.id.trash_can_type_list;
      WasteTypeList trashCanTypeList = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypeList == null) {
        break missingId;
      }

      id = R.id.trash_can_type_progress;
      ProgressBar trashCanTypeProgress = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypeProgress == null) {
        break missingId;
      }

      id = R.id.waste_type_clear_icon;
      ImageView wasteTypeClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeClearIcon == null) {
        break missingId;
      }

      id = R.id.waste_type_list_search;
      EditText wasteTypeListSearch = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeListSearch == null) {
        break missingId;
      }

      // Reached only once all five lookups returned views. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentWasteTypeListBinding((ConstraintLayout) rootView, trashCanTypeInfoText,
          trashCanTypeList, trashCanTypeProgress, wasteTypeClearIcon, wasteTypeListSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
