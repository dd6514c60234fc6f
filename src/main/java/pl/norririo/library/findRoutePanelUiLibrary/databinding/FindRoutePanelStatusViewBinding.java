/*
 * Binds the route panel status layout: four bike-type buttons and a walk-type button, a types row,
 * and a state area made of a text, a second text view and a progress bar. inflate places the
 * layout's views into the given parent and then binds against that parent, so the binding's root
 * is the caller's container, not a view created here. bind looks up each view once and throws if
 * any is absent, so a returned instance has no null fields.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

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

import pl.norririo.library.findRoutePanelUiLibrary.R;

public final class FindRoutePanelStatusViewBinding implements ViewBinding {
   /**
    * Typed as plain View because the root is whatever container the caller passed, not a view
    * created by this layout.
    */
   private final View rootView;

   public final MaterialButton bikeCity;

   public final MaterialButton bikeRoad;

   public final MaterialButton bikeTerrain;

   public final MaterialButton bikeTourist;

   public final TextView stateButton;

   public final ProgressBar stateProgress;

   public final TextView stateText;

   public final LinearLayout typesLayout;

   public final MaterialButton walkType;

   private FindRoutePanelStatusViewBinding(View rootView, MaterialButton bikeCity,
                                           MaterialButton bikeRoad, MaterialButton bikeTerrain, MaterialButton bikeTourist,
                                           TextView stateButton, ProgressBar stateProgress, TextView stateText,
                                           LinearLayout typesLayout, MaterialButton walkType) {
      this.rootView = rootView;
      this.bikeCity = bikeCity;
      this.bikeRoad = bikeRoad;
      this.bikeTerrain = bikeTerrain;
      this.bikeTourist = bikeTourist;
      this.stateButton = stateButton;
      this.stateProgress = stateProgress;
      this.stateText = stateText;
      this.typesLayout = typesLayout;
      this.walkType = walkType;
   }

   @Override
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static FindRoutePanelStatusViewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
      // The check runs before inflating, so a null parent fails with the message parent instead of
      // deeper in the inflater; there is no detached form, because the views go into parent and
      // bind reads them from there.
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      // With a non-null root, this two-argument inflate attaches the inflated views to parent and
      // returns parent; the return value is ignored because bind is handed parent directly.
      inflater.inflate(R.layout.find_route_panel_status_view, parent);
      return bind(parent);
   }

   @NonNull
   public static FindRoutePanelStatusViewBinding bind(@NonNull View rootView) {
      int id;
      // id is updated before every search, so a break exits with id naming the first missing view
      // in the order below; a view of the wrong class fails on its cast instead, with a
      // ClassCastException.
      missingId: {
         id = R.id.bike_city;
         MaterialButton bikeCity = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
         if (bikeCity == null) {
            break missingId;
         }

         id = R.id.bike_road;
         MaterialButton bikeRoad = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
         if (bikeRoad == null) {
            break missingId;
         }

         id = R.id.bike_terrain;
         MaterialButton bikeTerrain = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
         if (bikeTerrain == null) {
            break missingId;
         }

         id = R.id.bike_tourist;
         MaterialButton bikeTourist = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
         if (bikeTourist == null) {
            break missingId;
         }

         id = R.id.state_button;
         TextView stateButton = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (stateButton == null) {
            break missingId;
         }

         id = R.id.stateProgress;
         ProgressBar stateProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
         if (stateProgress == null) {
            break missingId;
         }

         id = R.id.state_text;
         TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (stateText == null) {
            break missingId;
         }

         id = R.id.types_layout;
         LinearLayout typesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (typesLayout == null) {
            break missingId;
         }

         id = R.id.walk_type;
         MaterialButton walkType = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
         if (walkType == null) {
            break missingId;
         }

         // rootView is passed through without a cast, so any View subtype is accepted as root as
         // long as all nine children are found.
         return new FindRoutePanelStatusViewBinding(rootView, bikeCity, bikeRoad, bikeTerrain, bikeTourist,
                 stateButton, stateProgress, stateText, typesLayout, walkType);
      }
      // Reached only when one of the nine lookups returned null; the numeric id is resolved to its
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
