/*
 * Binds the recommended-trips layout, a ConstraintLayout root with a label TextView, a see-more
 * MaterialButton and an AppTripList, each held as a final field. The root is exposed both through
 * getRoot and as the public recommendedListLayout. Both inflate overloads build the tree and hand
 * it to bind. bind looks up the three children by id in a fixed order and throws
 * NullPointerException naming the first one that is absent.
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

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonModel.model.trip.AppTripList;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class RecommendedTripsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recommendedListLabel;

  /**
   * The same instance as the root; bind fills it by casting rootView, not by searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout recommendedListLayout;

  @NonNull
  public final MaterialButton recommendedListSeeMoreButton;

  @NonNull
  public final AppTripList recommendedTripsList;

  private RecommendedTripsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recommendedListLabel, @NonNull ConstraintLayout recommendedListLayout,
      @NonNull MaterialButton recommendedListSeeMoreButton,
      @NonNull AppTripList recommendedTripsList) {
    this.rootView = rootView;
    this.recommendedListLabel = recommendedListLabel;
    this.recommendedListLayout = recommendedListLayout;
    this.recommendedListSeeMoreButton = recommendedListSeeMoreButton;
    this.recommendedTripsList = recommendedTripsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedTripsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not applied, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params; attaching is done by addView below, so a
    // caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.recommended_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedTripsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    // After a break, id holds the first id that failed: with only recommended_trips_list missing,
    // the message names recommended_trips_list.
    missingId: {
      id = R.id.recommended_list_label;
      TextView recommendedListLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedListLabel == null) {
        break missingId;
      }

      // findChildViewById skips the view it searches from, so the root is cast instead; a
      // non-ConstraintLayout root throws ClassCastException here, but only once the label has been
      // found.
      ConstraintLayout recommendedListLayout = (ConstraintLayout) rootView;

      id = R.id.recommended_list_see_more_button;
      MaterialButton recommendedListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_trips_list;
      // A view of another class under this id throws ClassCastException at this assignment instead
      // of breaking out.
      AppTripList recommendedTripsList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTripsList == null) {
        break missingId;
      }

      return new RecommendedTripsBinding((ConstraintLayout) rootView, recommendedListLabel,
          recommendedListLayout, recommendedListSeeMoreButton, recommendedTripsList);
    }
    // getResourceName yields the package:type/entry form; an id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
