/*
 * Binds the layout_detail_category view tree, rooted at a ConstraintLayout, to three typed
 * children: a tinted category icon, the category name text and a location view. inflate builds the
 * tree and hands it to bind; bind resolves the three ids in order and throws NullPointerException
 * naming the first one that is not found.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.icon.TintedIcon;
import pl.norririo.treespot.ostrowwielkopolski.R;

/**
 * Only bind can construct it, so every instance has all three views present.
 */
public final class LayoutDetailCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintedIcon itemDetailCategoryImage;

  @NonNull
  public final TextView itemDetailCategoryName;

  @NonNull
  public final LocationView locationInfo;

  private LayoutDetailCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintedIcon itemDetailCategoryImage, @NonNull TextView itemDetailCategoryName,
      @NonNull LocationView locationInfo) {
    this.rootView = rootView;
    this.itemDetailCategoryImage = itemDetailCategoryImage;
    this.itemDetailCategoryName = itemDetailCategoryName;
    this.locationInfo = locationInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_detail_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a break id still holds the last id tried; e.g. with location_info missing, the first two
    // lookups pass and location_info is reported.
    missingId: {
      id = R.id.item_detail_category_image;
      TintedIcon itemDetailCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_detail_category_name;
      TextView itemDetailCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailCategoryName == null) {
        break missingId;
      }

      id = R.id.location_info;
      LocationView locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException, not the missing-view exception, if the root
      // is not a ConstraintLayout.
      return new LayoutDetailCategoryBinding((ConstraintLayout) rootView, itemDetailCategoryImage,
          itemDetailCategoryName, locationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
