/*
 * Binds the layout_place_detail_name view tree, rooted at a ConstraintLayout, to a name text view,
 * a favourites view and an inner text layout. inflate builds the tree and forwards it to bind,
 * which checks the three ids in order and throws on the first missing one.
 */
package pl.norririo.treespot.ostrowwielkopolski.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.componentFavourites.ui.FavouritesView;
import pl.norririo.treespot.ostrowwielkopolski.R;

/**
 * Constructed only by bind, after all three lookups succeed.
 */
public final class LayoutPlaceDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final FavouritesView placeFavouritesButton;

  /**
   * A nested ConstraintLayout inside the tree, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout textLayout;

  private LayoutPlaceDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView name, @NonNull FavouritesView placeFavouritesButton,
      @NonNull ConstraintLayout textLayout) {
    this.rootView = rootView;
    this.name = name;
    this.placeFavouritesButton = placeFavouritesButton;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it by addView below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_place_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id constant comes from the pl.norririo.treespot.smog R class, not this package's R, so
      // the lookup matches whatever id that class holds for name.
      id = pl.norririo.treespot.smog.R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.place_favourites_button;
      FavouritesView placeFavouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (placeFavouritesButton == null) {
        break missingId;
      }

      id = R.id.text_layout;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new LayoutPlaceDetailNameBinding((ConstraintLayout) rootView, name,
          placeFavouritesButton, textLayout);
    }
    // Reached only through a break, with id set to the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
