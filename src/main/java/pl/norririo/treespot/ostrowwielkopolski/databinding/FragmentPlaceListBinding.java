/*
 * Binds the place-list layout to typed fields. `inflate` builds the view tree from
 * `R.layout.fragment_place_list`, attaches it to a parent if asked, and hands it to `bind`. `bind`
 * looks up each required child by id and builds the binding only when all six are found. Callers
 * keep the binding and reach the views through its final fields, and `getRoot` gives the top view.
 * The top element of the layout must be a `ConstraintLayout`, because `bind` casts the root to
 * that type.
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
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.ostrowwielkopolski.R;

public final class FragmentPlaceListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the inflated tree's top view and
   * cannot replace it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final AppPlaceList recyclerView;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Private, so bind is the only way to build one, and every field is non-null once constructed.
   */
  private FragmentPlaceListBinding(@NonNull ConstraintLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList, @NonNull FloatingActionButton fab, @NonNull CollapsingFilterView filterView, @NonNull AppPlaceList recyclerView, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.fab = fab;
    this.filterView = filterView;
    this.recyclerView = recyclerView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so the returned view
    // is the layout's own root rather than the parent; with attachToParent true a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_place_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so after a break id names the missing view; the
    // lookups run in a fixed order and the first missing one is the one reported.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AppPlaceList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentPlaceListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList, fab, filterView, recyclerView, statusBarBackground);
    }
    // Reached only through a break; getResourceName turns the int id into its readable name, such
    // as a package-qualified id/fab, so the exception message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
