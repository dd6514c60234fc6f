/*
 * Gives typed access to the navigation layout's command pager, indicator view and coordinator
 * layout, all under a ConstraintLayout root. That root is exposed as
 * rootNavigationCoordinationLayout. inflate builds the tree from
 * R.layout.fragment_main_map_navigation and hands it to bind. bind resolves three children in
 * order and throws, naming the first one missing. After construction every reference is final and
 * non-null.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.guideUi.trip.navigation.IndicatorView;

/**
 * Instances exist only after bind has checked all three children, because the constructor is
 * private.
 */
public final class FragmentMainMapNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 commandsPager;

  @NonNull
  public final IndicatorView indicatorLayout;

  @NonNull
  public final CoordinatorLayout navigationLayout;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout rootNavigationCoordinationLayout;

  /**
   * Assigns references that bind has already resolved and null-checked.
   */
  private FragmentMainMapNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 commandsPager, @NonNull IndicatorView indicatorLayout,
      @NonNull CoordinatorLayout navigationLayout,
      @NonNull ConstraintLayout rootNavigationCoordinationLayout) {
    this.rootView = rootView;
    this.commandsPager = commandsPager;
    this.indicatorLayout = indicatorLayout;
    this.navigationLayout = navigationLayout;
    this.rootNavigationCoordinationLayout = rootNavigationCoordinationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_map_navigation, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapNavigationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // The pager is checked first, then the indicator, then the coordinator. If all three are
      // missing, only commands_pager appears in the error.
      id = R.id.commands_pager;
      ViewPager2 commandsPager = ViewBindings.findChildViewById(rootView, id);
      if (commandsPager == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      IndicatorView indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // This CoordinatorLayout is a child of the ConstraintLayout root, not the root itself.
      id = R.id.navigation_layout;
      CoordinatorLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout rootNavigationCoordinationLayout = (ConstraintLayout) rootView;

      return new FragmentMainMapNavigationBinding((ConstraintLayout) rootView, commandsPager,
          indicatorLayout, navigationLayout, rootNavigationCoordinationLayout);
    }
    // id still holds the failed lookup's value, so the message identifies exactly which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
