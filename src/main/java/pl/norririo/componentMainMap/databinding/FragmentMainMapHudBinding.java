/*
 * Gives typed access to the map overlay layout. This covers its legend card with title and item
 * list, the filter, route, layers and location buttons, a return-to-route button, and the button
 * container. The inflate overloads build the tree from R.layout.fragment_main_map_hud and hand the
 * root to bind. bind performs eleven child lookups in field order and stops at the first null. It
 * then uses the root itself as mapHudRoot. The finished binding keeps every reference final;
 * getRoot returns the ConstraintLayout root.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.map.legend.view.LegendItemList;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;

/**
 * The private constructor means bind is the only path to an instance, so all twelve view fields
 * are non-null.
 */
public final class FragmentMainMapHudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hideShowButton;

  @NonNull
  public final MaterialCardView legend;

  @NonNull
  public final LegendItemList legendList;

  /**
   * Unlike mapHudRoot, this is a nested child found by id, not the layout root.
   */
  @NonNull
  public final ConstraintLayout legendRoot;

  @NonNull
  public final TextView legendTitle;

  @NonNull
  public final ImageButton mainMapFilter;

  @NonNull
  public final ImageButton mainMapFindingRoute;

  @NonNull
  public final ImageButton mainMapLayers;

  @NonNull
  public final UserLocationButton mainMapLocation;

  @NonNull
  public final MaterialButton mainMapReturnToRouteButton;

  @NonNull
  public final ConstraintLayout mapHudButtons;

  /**
   * Holds the same object as rootView; bind does not search for it because it is the root.
   */
  @NonNull
  public final ConstraintLayout mapHudRoot;

  /**
   * Takes the root plus twelve views and assigns them as given; bind has already done all null
   * checks.
   */
  private FragmentMainMapHudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hideShowButton, @NonNull MaterialCardView legend,
      @NonNull LegendItemList legendList, @NonNull ConstraintLayout legendRoot,
      @NonNull TextView legendTitle, @NonNull ImageButton mainMapFilter,
      @NonNull ImageButton mainMapFindingRoute, @NonNull ImageButton mainMapLayers,
      @NonNull UserLocationButton mainMapLocation,
      @NonNull MaterialButton mainMapReturnToRouteButton,
      @NonNull ConstraintLayout mapHudButtons, @NonNull ConstraintLayout mapHudRoot) {
    this.rootView = rootView;
    this.hideShowButton = hideShowButton;
    this.legend = legend;
    this.legendList = legendList;
    this.legendRoot = legendRoot;
    this.legendTitle = legendTitle;
    this.mainMapFilter = mainMapFilter;
    this.mainMapFindingRoute = mainMapFindingRoute;
    this.mainMapLayers = mainMapLayers;
    this.mainMapLocation = mainMapLocation;
    this.mainMapReturnToRouteButton = mainMapReturnToRouteButton;
    this.mapHudButtons = mapHudButtons;
    this.mapHudRoot = mapHudRoot;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false: the parent only shapes layout params, and bind needs the
    // inflated root returned here.
    View root = inflater.inflate(R.layout.fragment_main_map_hud, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapHudBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // The eleven lookups run from hide_show_button to map_hud_buttons. For example, if
      // legend_list is absent, the first two succeed, the third breaks, and the message names
      // legend_list.
      id = R.id.hide_show_button;
      ImageView hideShowButton = ViewBindings.findChildViewById(rootView, id);
      if (hideShowButton == null) {
        break missingId;
      }

      id = R.id.legend;
      MaterialCardView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legend_list;
      LegendItemList legendList = ViewBindings.findChildViewById(rootView, id);
      if (legendList == null) {
        break missingId;
      }

      // A legend_root id on the layout root itself would not satisfy this lookup, which searches
      // the root's children.
      id = R.id.legend_root;
      ConstraintLayout legendRoot = ViewBindings.findChildViewById(rootView, id);
      if (legendRoot == null) {
        break missingId;
      }

      id = R.id.legend_title;
      TextView legendTitle = ViewBindings.findChildViewById(rootView, id);
      if (legendTitle == null) {
        break missingId;
      }

      id = R.id.main_map_filter;
      ImageButton mainMapFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFilter == null) {
        break missingId;
      }

      id = R.id.main_map_finding_route;
      ImageButton mainMapFindingRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFindingRoute == null) {
        break missingId;
      }

      id = R.id.main_map_layers;
      ImageButton mainMapLayers = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLayers == null) {
        break missingId;
      }

      id = R.id.main_map_location;
      UserLocationButton mainMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLocation == null) {
        break missingId;
      }

      id = R.id.main_map_return_to_route_button;
      MaterialButton mainMapReturnToRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMapReturnToRouteButton == null) {
        break missingId;
      }

      id = R.id.map_hud_buttons;
      ConstraintLayout mapHudButtons = ViewBindings.findChildViewById(rootView, id);
      if (mapHudButtons == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A wrong root type then throws
      // ClassCastException here, or at the constructor call.
      ConstraintLayout mapHudRoot = (ConstraintLayout) rootView;

      return new FragmentMainMapHudBinding((ConstraintLayout) rootView, hideShowButton, legend,
          legendList, legendRoot, legendTitle, mainMapFilter, mainMapFindingRoute, mainMapLayers,
          mainMapLocation, mainMapReturnToRouteButton, mapHudButtons, mapHudRoot);
    }
    // Runs only when a lookup broke out; id is the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
