/*
 * Binds the name header of an event detail screen: a favourites button, two date texts and the
 * name text, all children of a ConstraintLayout root. Either inflate overload creates the layout
 * and passes its root to bind. bind resolves the four children by id in turn and builds the
 * binding only if every one is found; otherwise it throws with the missing id's name. The root is
 * cast, so a layout whose top view is not a ConstraintLayout also fails in bind.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.componentEvent.R;
import pl.norririo.treespot.componentFavourites.ui.FavouritesView;

public final class LayoutEventDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FavouritesView eventFavouritesButton;

  @NonNull
  public final AppCompatTextView itemDate;

  @NonNull
  public final AppCompatTextView itemDate2;

  @NonNull
  public final AppCompatTextView name;

  private LayoutEventDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FavouritesView eventFavouritesButton, @NonNull AppCompatTextView itemDate,
      @NonNull AppCompatTextView itemDate2, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.eventFavouritesButton = eventFavouritesButton;
    this.itemDate = itemDate;
    this.itemDate2 = itemDate2;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new view itself rather than the
    // parent; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_event_detail_name, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventDetailNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.event_favourites_button;
      FavouritesView eventFavouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (eventFavouritesButton == null) {
        break missingId;
      }

      id = R.id.item_date;
      AppCompatTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_date_2;
      AppCompatTextView itemDate2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDate2 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four children were found, so a wrong
      // root type surfaces as ClassCastException rather than the missing-view error.
      return new LayoutEventDetailNameBinding((ConstraintLayout) rootView, eventFavouritesButton,
          itemDate, itemDate2, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
