/*
 * Binds the layout_drawer layout: a FrameLayout root containing an app logo, a scroll view, a
 * status bar background view and ten DrawerButton menu entries. inflate builds a fresh root from
 * the layout, optionally adds it to a parent, and passes it to bind. bind resolves every child by
 * id in a fixed order and only then constructs the binding, so callers either get all thirteen
 * references or an exception.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.drawer.DrawerButton;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appLogo;

  /**
   * Each of the ten DrawerButton fields is looked up by its own id, and a layout lacking any one
   * of them makes bind throw, so adding or removing a menu entry means changing the layout, this
   * field list, the constructor and bind together.
   */
  @NonNull
  public final DrawerButton menuArticles;

  @NonNull
  public final DrawerButton menuEvents;

  @NonNull
  public final DrawerButton menuFavourites;

  @NonNull
  public final DrawerButton menuMap;

  @NonNull
  public final DrawerButton menuPlaces;

  @NonNull
  public final DrawerButton menuQr;

  @NonNull
  public final DrawerButton menuSavedTrips;

  @NonNull
  public final DrawerButton menuSettings;

  @NonNull
  public final DrawerButton menuTrips;

  @NonNull
  public final DrawerButton menuWasteCollection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View statusBarBackground;

  private LayoutDrawerBinding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo,
      @NonNull DrawerButton menuArticles, @NonNull DrawerButton menuEvents,
      @NonNull DrawerButton menuFavourites, @NonNull DrawerButton menuMap,
      @NonNull DrawerButton menuPlaces, @NonNull DrawerButton menuQr,
      @NonNull DrawerButton menuSavedTrips, @NonNull DrawerButton menuSettings,
      @NonNull DrawerButton menuTrips, @NonNull DrawerButton menuWasteCollection,
      @NonNull ScrollView scrollView, @NonNull View statusBarBackground) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.menuArticles = menuArticles;
    this.menuEvents = menuEvents;
    this.menuFavourites = menuFavourites;
    this.menuMap = menuMap;
    this.menuPlaces = menuPlaces;
    this.menuQr = menuQr;
    this.menuSavedTrips = menuSavedTrips;
    this.menuSettings = menuSettings;
    this.menuTrips = menuTrips;
    this.menuWasteCollection = menuWasteCollection;
    this.scrollView = scrollView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout parameters from
    // parent without adding the view; adding happens just below, so root is always the inflated
    // view, never parent.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each step below stores the id before searching, so a break leaves id pointing at the first
    // missing view in the order written here: app logo, the ten menu buttons, scroll view, then
    // status bar background.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.menu_articles;
      DrawerButton menuArticles = ViewBindings.findChildViewById(rootView, id);
      if (menuArticles == null) {
        break missingId;
      }

      id = R.id.menu_events;
      DrawerButton menuEvents = ViewBindings.findChildViewById(rootView, id);
      if (menuEvents == null) {
        break missingId;
      }

      id = R.id.menu_favourites;
      DrawerButton menuFavourites = ViewBindings.findChildViewById(rootView, id);
      if (menuFavourites == null) {
        break missingId;
      }

      id = R.id.menu_map;
      DrawerButton menuMap = ViewBindings.findChildViewById(rootView, id);
      if (menuMap == null) {
        break missingId;
      }

      id = R.id.menu_places;
      DrawerButton menuPlaces = ViewBindings.findChildViewById(rootView, id);
      if (menuPlaces == null) {
        break missingId;
      }

      id = R.id.menu_qr;
      DrawerButton menuQr = ViewBindings.findChildViewById(rootView, id);
      if (menuQr == null) {
        break missingId;
      }

      id = R.id.menu_saved_trips;
      DrawerButton menuSavedTrips = ViewBindings.findChildViewById(rootView, id);
      if (menuSavedTrips == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      DrawerButton menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_trips;
      DrawerButton menuTrips = ViewBindings.findChildViewById(rootView, id);
      if (menuTrips == null) {
        break missingId;
      }

      id = R.id.menu_waste_collection;
      DrawerButton menuWasteCollection = ViewBindings.findChildViewById(rootView, id);
      if (menuWasteCollection == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only after all thirteen lookups succeed, so a bind call
      // on a root of another type passes the id checks and then throws ClassCastException.
      return new LayoutDrawerBinding((FrameLayout) rootView, appLogo, menuArticles, menuEvents,
          menuFavourites, menuMap, menuPlaces, menuQr, menuSavedTrips, menuSettings, menuTrips,
          menuWasteCollection, scrollView, statusBarBackground);
    }
    // Example: if menu_qr is absent, id still holds the value set just before that search, and the
    // message reads Missing required view with ID: followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
