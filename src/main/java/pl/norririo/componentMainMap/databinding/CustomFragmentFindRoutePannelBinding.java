/*
 * Gives typed access to a fixed set of child views of the custom_fragment_find_route_pannel layout
 * and to its ConstraintLayout root. inflate creates the layout from R.layout, optionally adds it
 * to a parent, and hands the new root to bind. bind looks up each id below the root in a fixed
 * order and passes the views to the private constructor. If any id is missing, it throws instead
 * and names the first id it could not find. An instance therefore exists only when all 26 lookups
 * succeeded.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.componentMainMap.R;
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabelView;
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView.NavigationGlobalSearchView;

/**
 * All fields are final and set once in the constructor, with no setters, so a binding keeps
 * pointing at the views found when it was bound.
 */
public final class CustomFragmentFindRoutePannelBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as findRoutePannelRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Apart from findRoutePannelRoot, each public field holds the view whose id is the field name in
   * snake case, e.g. findRouteAdditionalDelete1 comes from R.id.find_route_additional_delete_1 and
   * menuButton from R.id.menu_button.
   */
  @NonNull
  public final ImageView findRouteAddPoint;

  @NonNull
  public final ImageView findRouteAdditionalDelete1;

  @NonNull
  public final ImageView findRouteAdditionalDelete2;

  @NonNull
  public final ImageView findRouteAdditionalDelete3;

  @NonNull
  public final ImageView findRouteAdditionalDelete4;

  @NonNull
  public final ImageView findRouteAdditionalImage1;

  @NonNull
  public final ImageView findRouteAdditionalImage2;

  @NonNull
  public final ImageView findRouteAdditionalImage3;

  @NonNull
  public final ImageView findRouteAdditionalImage4;

  @NonNull
  public final FindRouteQueryLabelView findRouteAdditionalLabel1;

  @NonNull
  public final FindRouteQueryLabelView findRouteAdditionalLabel2;

  @NonNull
  public final FindRouteQueryLabelView findRouteAdditionalLabel3;

  @NonNull
  public final FindRouteQueryLabelView findRouteAdditionalLabel4;

  /**
   * Barrier, Guideline and Flow are ConstraintLayout helpers that position other views rather than
   * show content, yet bind requires them like any other id.
   */
  @NonNull
  public final Barrier findRouteEndBarrier;

  @NonNull
  public final ImageView findRouteEndImage;

  @NonNull
  public final FindRouteQueryLabelView findRouteEndLabel;

  /**
   * Not looked up by id: bind fills it by casting the root view itself.
   */
  @NonNull
  public final ConstraintLayout findRoutePannelRoot;

  @NonNull
  public final Barrier findRouteStartBarrier;

  @NonNull
  public final ExtendedFloatingActionButton findRouteStartButton;

  @NonNull
  public final ImageView findRouteStartImage;

  @NonNull
  public final FindRouteQueryLabelView findRouteStartLabel;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View findRouteTopPanelBackground;

  /**
   * A view with the right id but a class other than the declared one makes bind fail with
   * ClassCastException rather than report it as missing.
   */
  @NonNull
  public final NavigationGlobalSearchView globalSearch;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final Flow searchFlow;

  @NonNull
  public final Guideline topGuideLine;

  /**
   * Private and called only from bind, after every lookup succeeded, so no field is null on a
   * built instance.
   */
  private CustomFragmentFindRoutePannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView findRouteAddPoint, @NonNull ImageView findRouteAdditionalDelete1,
      @NonNull ImageView findRouteAdditionalDelete2, @NonNull ImageView findRouteAdditionalDelete3,
      @NonNull ImageView findRouteAdditionalDelete4, @NonNull ImageView findRouteAdditionalImage1,
      @NonNull ImageView findRouteAdditionalImage2, @NonNull ImageView findRouteAdditionalImage3,
      @NonNull ImageView findRouteAdditionalImage4,
      @NonNull FindRouteQueryLabelView findRouteAdditionalLabel1,
      @NonNull FindRouteQueryLabelView findRouteAdditionalLabel2,
      @NonNull FindRouteQueryLabelView findRouteAdditionalLabel3,
      @NonNull FindRouteQueryLabelView findRouteAdditionalLabel4,
      @NonNull Barrier findRouteEndBarrier, @NonNull ImageView findRouteEndImage,
      @NonNull FindRouteQueryLabelView findRouteEndLabel,
      @NonNull ConstraintLayout findRoutePannelRoot, @NonNull Barrier findRouteStartBarrier,
      @NonNull ExtendedFloatingActionButton findRouteStartButton,
      @NonNull ImageView findRouteStartImage, @NonNull FindRouteQueryLabelView findRouteStartLabel,
      @NonNull View findRouteTopPanelBackground, @NonNull NavigationGlobalSearchView globalSearch,
      @NonNull Guideline guideline, @NonNull ImageView menuButton, @NonNull Flow searchFlow,
      @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.findRouteAddPoint = findRouteAddPoint;
    this.findRouteAdditionalDelete1 = findRouteAdditionalDelete1;
    this.findRouteAdditionalDelete2 = findRouteAdditionalDelete2;
    this.findRouteAdditionalDelete3 = findRouteAdditionalDelete3;
    this.findRouteAdditionalDelete4 = findRouteAdditionalDelete4;
    this.findRouteAdditionalImage1 = findRouteAdditionalImage1;
    this.findRouteAdditionalImage2 = findRouteAdditionalImage2;
    this.findRouteAdditionalImage3 = findRouteAdditionalImage3;
    this.findRouteAdditionalImage4 = findRouteAdditionalImage4;
    this.findRouteAdditionalLabel1 = findRouteAdditionalLabel1;
    this.findRouteAdditionalLabel2 = findRouteAdditionalLabel2;
    this.findRouteAdditionalLabel3 = findRouteAdditionalLabel3;
    this.findRouteAdditionalLabel4 = findRouteAdditionalLabel4;
    this.findRouteEndBarrier = findRouteEndBarrier;
    this.findRouteEndImage = findRouteEndImage;
    this.findRouteEndLabel = findRouteEndLabel;
    this.findRoutePannelRoot = findRoutePannelRoot;
    this.findRouteStartBarrier = findRouteStartBarrier;
    this.findRouteStartButton = findRouteStartButton;
    this.findRouteStartImage = findRouteStartImage;
    this.findRouteStartLabel = findRouteStartLabel;
    this.findRouteTopPanelBackground = findRouteTopPanelBackground;
    this.globalSearch = globalSearch;
    this.guideline = guideline;
    this.menuButton = menuButton;
    this.searchFlow = searchFlow;
    this.topGuideLine = topGuideLine;
  }

  /**
   * Returns the same object as findRoutePannelRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams until
   * the view is added to some parent.
   */
  @NonNull
  public static CustomFragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, which is
    // what bind needs; the parent is still used to build matching LayoutParams, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.custom_fragment_find_route_pannel, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the ConstraintLayout root of this layout. Lookups run in field order,
   * so if find_route_end_label were missing, the first 15 checks pass and the exception names that
   * id.
   */
  @NonNull
  public static CustomFragmentFindRoutePannelBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.find_route_add_point;
      // findChildViewById returns null when no view below rootView has the id; its result is cast
      // to the declared type, so a view of the wrong class throws instead of returning null.
      ImageView findRouteAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAddPoint == null) {
        break missingId;
      }

      // Delete icons 1 to 4, then images 1 to 4, then labels 1 to 4 are each checked on their own,
      // so a gap in one slot names the exact id.
      id = R.id.find_route_additional_delete_1;
      ImageView findRouteAdditionalDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalDelete1 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_delete_2;
      ImageView findRouteAdditionalDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalDelete2 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_delete_3;
      ImageView findRouteAdditionalDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalDelete3 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_delete_4;
      ImageView findRouteAdditionalDelete4 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalDelete4 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_image_1;
      ImageView findRouteAdditionalImage1 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalImage1 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_image_2;
      ImageView findRouteAdditionalImage2 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalImage2 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_image_3;
      ImageView findRouteAdditionalImage3 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalImage3 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_image_4;
      ImageView findRouteAdditionalImage4 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalImage4 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_label_1;
      FindRouteQueryLabelView findRouteAdditionalLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalLabel1 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_label_2;
      FindRouteQueryLabelView findRouteAdditionalLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalLabel2 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_label_3;
      FindRouteQueryLabelView findRouteAdditionalLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalLabel3 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_label_4;
      FindRouteQueryLabelView findRouteAdditionalLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAdditionalLabel4 == null) {
        break missingId;
      }

      id = R.id.find_route_end_barrier;
      Barrier findRouteEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (findRouteEndBarrier == null) {
        break missingId;
      }

      id = R.id.find_route_end_image;
      ImageView findRouteEndImage = ViewBindings.findChildViewById(rootView, id);
      if (findRouteEndImage == null) {
        break missingId;
      }

      id = R.id.find_route_end_label;
      FindRouteQueryLabelView findRouteEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (findRouteEndLabel == null) {
        break missingId;
      }

      // Assigned without a null check because it is the root and not a child; this cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout findRoutePannelRoot = (ConstraintLayout) rootView;

      id = R.id.find_route_start_barrier;
      Barrier findRouteStartBarrier = ViewBindings.findChildViewById(rootView, id);
      if (findRouteStartBarrier == null) {
        break missingId;
      }

      // An ExtendedFloatingActionButton from the Material library; the same wrong-class rule
      // applies here as to the custom view types.
      id = R.id.find_route_start_button;
      ExtendedFloatingActionButton findRouteStartButton = ViewBindings.findChildViewById(rootView, id);
      if (findRouteStartButton == null) {
        break missingId;
      }

      id = R.id.find_route_start_image;
      ImageView findRouteStartImage = ViewBindings.findChildViewById(rootView, id);
      if (findRouteStartImage == null) {
        break missingId;
      }

      id = R.id.find_route_start_label;
      FindRouteQueryLabelView findRouteStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (findRouteStartLabel == null) {
        break missingId;
      }

      id = R.id.find_route_top_panel_background;
      View findRouteTopPanelBackground = ViewBindings.findChildViewById(rootView, id);
      if (findRouteTopPanelBackground == null) {
        break missingId;
      }

      id = R.id.global_search;
      NavigationGlobalSearchView globalSearch = ViewBindings.findChildViewById(rootView, id);
      if (globalSearch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.search_flow;
      Flow searchFlow = ViewBindings.findChildViewById(rootView, id);
      if (searchFlow == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 26 ids were found.
      id = R.id.top_guide_line;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView field and findRoutePannelRoot end up as one
      // object.
      return new CustomFragmentFindRoutePannelBinding((ConstraintLayout) rootView, findRouteAddPoint,
          findRouteAdditionalDelete1, findRouteAdditionalDelete2, findRouteAdditionalDelete3,
          findRouteAdditionalDelete4, findRouteAdditionalImage1, findRouteAdditionalImage2,
          findRouteAdditionalImage3, findRouteAdditionalImage4, findRouteAdditionalLabel1,
          findRouteAdditionalLabel2, findRouteAdditionalLabel3, findRouteAdditionalLabel4,
          findRouteEndBarrier, findRouteEndImage, findRouteEndLabel, findRoutePannelRoot,
          findRouteStartBarrier, findRouteStartButton, findRouteStartImage, findRouteStartLabel,
          findRouteTopPanelBackground, globalSearch, guideline, menuButton, searchFlow,
          topGuideLine);
    }
    // Reached only through break missingId, so id holds the id whose lookup just returned null;
    // getResourceName gives its package:type/entry name, ending in id/find_route_end_label in the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown, never returned as null, so callers of bind or inflate either get a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
