/*
 * Gives typed access to the controls of the find_route_panel_status_view layout: buttons held in
 * typesLayout, a navigate button, and a state area made of a button, a progress bar and a text
 * view. Unlike bindings that create their own root, inflate adds the layout's content straight
 * into the caller's parent and then binds that parent, so getRoot returns the caller's container.
 * bind checks ten children in a fixed order and throws on the first one absent.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import pl.norririo.componentMainMap.R;

public final class FindRoutePanelStatusViewBinding implements ViewBinding {
  /**
   * This is typed as a plain View because it is whatever view bind was given, which after inflate
   * is the caller's parent rather than a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton bikeCity;

  @NonNull
  public final MaterialButton bikeRoad;

  @NonNull
  public final MaterialButton bikeTerrain;

  @NonNull
  public final MaterialButton bikeTourist;

  @NonNull
  public final MaterialButton doNavigate;

  @NonNull
  public final MaterialButton stateButton;

  @NonNull
  public final ProgressBar stateProgress;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final LinearLayout typesLayout;

  @NonNull
  public final MaterialButton walkType;

  private FindRoutePanelStatusViewBinding(@NonNull View rootView, @NonNull MaterialButton bikeCity,
      @NonNull MaterialButton bikeRoad, @NonNull MaterialButton bikeTerrain,
      @NonNull MaterialButton bikeTourist, @NonNull MaterialButton doNavigate,
      @NonNull MaterialButton stateButton, @NonNull ProgressBar stateProgress,
      @NonNull TextView stateText, @NonNull LinearLayout typesLayout,
      @NonNull MaterialButton walkType) {
    this.rootView = rootView;
    this.bikeCity = bikeCity;
    this.bikeRoad = bikeRoad;
    this.bikeTerrain = bikeTerrain;
    this.bikeTourist = bikeTourist;
    this.doNavigate = doNavigate;
    this.stateButton = stateButton;
    this.stateProgress = stateProgress;
    this.stateText = stateText;
    this.typesLayout = typesLayout;
    this.walkType = walkType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FindRoutePanelStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it both receives the inflated content and becomes the
    // binding's root, so a null fails at once with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so
    // calling this twice on the same parent adds a second copy of the children.
    inflater.inflate(R.layout.find_route_panel_status_view, parent);
    // The root passed on is parent itself, so getRoot later returns the caller's own container,
    // not anything this layout owns.
    return bind(parent);
  }

  @NonNull
  public static FindRoutePanelStatusViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.bike_city;
      MaterialButton bikeCity = ViewBindings.findChildViewById(rootView, id);
      if (bikeCity == null) {
        break missingId;
      }

      id = R.id.bike_road;
      MaterialButton bikeRoad = ViewBindings.findChildViewById(rootView, id);
      if (bikeRoad == null) {
        break missingId;
      }

      id = R.id.bike_terrain;
      MaterialButton bikeTerrain = ViewBindings.findChildViewById(rootView, id);
      if (bikeTerrain == null) {
        break missingId;
      }

      id = R.id.bike_tourist;
      MaterialButton bikeTourist = ViewBindings.findChildViewById(rootView, id);
      if (bikeTourist == null) {
        break missingId;
      }

      id = R.id.do_navigate;
      MaterialButton doNavigate = ViewBindings.findChildViewById(rootView, id);
      if (doNavigate == null) {
        break missingId;
      }

      id = R.id.state_button;
      MaterialButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.stateProgress;
      ProgressBar stateProgress = ViewBindings.findChildViewById(rootView, id);
      if (stateProgress == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.types_layout;
      LinearLayout typesLayout = ViewBindings.findChildViewById(rootView, id);
      if (typesLayout == null) {
        break missingId;
      }

      id = R.id.walk_type;
      MaterialButton walkType = ViewBindings.findChildViewById(rootView, id);
      if (walkType == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. Unlike layouts with a ConstraintLayout
      // root, no cast happens here, so the root keeps the type the caller supplied.
      return new FindRoutePanelStatusViewBinding(rootView, bikeCity, bikeRoad, bikeTerrain,
          bikeTourist, doNavigate, stateButton, stateProgress, stateText, typesLayout, walkType);
    }
    // For instance, if state_button is missing, the five button lookups before it pass, id was
    // last set to R.id.state_button, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
