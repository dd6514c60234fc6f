/*
 * Binds the find-route fragment layout: start and end labels with their images, four numbered
 * slots each made of an image, a label and a delete image, an add-point image, a global search
 * view, a menu button, a result container with its divider, a background view, and the
 * ConstraintLayout helpers (a barrier, a flow and two guidelines). inflate produces a detached or
 * attached root and hands it to bind, which looks up every child once in a fixed order and either
 * returns a binding with all fields set or throws, naming the first absent ID. The root must be a
 * ConstraintLayout and is exposed both by getRoot and as findRoutePannelRoot.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.findRoutePanelUiLibrary.R;
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabelView;
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView.NavigationGlobalSearchView;

/**
 * All fields are final and public, filled once by the private constructor, so callers can read
 * views from them but not rebind them; a new layout instance needs a new bind call.
 */
public final class FragmentFindRoutePannelBinding implements ViewBinding {
    /**
     * Same object as findRoutePannelRoot; kept privately so getRoot can return it typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView findRouteAddPoint;

    public final ImageView findRouteAdditionalDelete1;

    public final ImageView findRouteAdditionalDelete2;

    public final ImageView findRouteAdditionalDelete3;

    public final ImageView findRouteAdditionalDelete4;

    public final ImageView findRouteAdditionalImage1;

    public final ImageView findRouteAdditionalImage2;

    public final ImageView findRouteAdditionalImage3;

    public final ImageView findRouteAdditionalImage4;

    /**
     * The four additional labels are distinct views matched to IDs ending _1 to _4 in bind, and
     * fields with the same digit take their views from IDs with the same suffix across the image,
     * label and delete groups.
     */
    public final FindRouteQueryLabelView findRouteAdditionalLabel1;

    public final FindRouteQueryLabelView findRouteAdditionalLabel2;

    public final FindRouteQueryLabelView findRouteAdditionalLabel3;

    public final FindRouteQueryLabelView findRouteAdditionalLabel4;

    public final ImageView findRouteEndImage;

    public final FindRouteQueryLabelView findRouteEndLabel;

    /**
     * Not a lookup result: bind sets it to the root view itself, so it is the same instance that
     * getRoot returns.
     */
    public final ConstraintLayout findRoutePannelRoot;

    /**
     * Barrier, Flow and the two Guideline fields are ConstraintLayout helpers; they are still
     * views with IDs, so they are bound like any other child and their absence fails the bind the
     * same way.
     */
    public final Barrier findRouteStartBarrier;

    public final ImageView findRouteStartImage;

    public final FindRouteQueryLabelView findRouteStartLabel;

    public final View findRouteTopPanelBackground;

    public final NavigationGlobalSearchView globalSearch;

    /**
     * Both Guideline fields name the ConstraintLayout Guideline class with its full package rather
     * than an import.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;

    public final ImageView menuButton;

    public final View resultDivider;

    public final FrameLayout resultPanelContainer;

    public final Flow searchFlow;

    public final androidx.constraintlayout.widget.Guideline topGuideLine;

    /**
     * Called only from bind after every lookup has succeeded, so no argument is null; parameters
     * map one-to-one onto the fields, ordered alphabetically by field name.
     */
    private FragmentFindRoutePannelBinding(ConstraintLayout rootView,
                                           ImageView findRouteAddPoint, ImageView findRouteAdditionalDelete1,
                                           ImageView findRouteAdditionalDelete2, ImageView findRouteAdditionalDelete3,
                                           ImageView findRouteAdditionalDelete4, ImageView findRouteAdditionalImage1,
                                           ImageView findRouteAdditionalImage2, ImageView findRouteAdditionalImage3,
                                           ImageView findRouteAdditionalImage4, FindRouteQueryLabelView findRouteAdditionalLabel1,
                                           FindRouteQueryLabelView findRouteAdditionalLabel2,
                                           FindRouteQueryLabelView findRouteAdditionalLabel3,
                                           FindRouteQueryLabelView findRouteAdditionalLabel4, ImageView findRouteEndImage,
                                           FindRouteQueryLabelView findRouteEndLabel, ConstraintLayout findRoutePannelRoot,
                                           Barrier findRouteStartBarrier, ImageView findRouteStartImage,
                                           FindRouteQueryLabelView findRouteStartLabel, View findRouteTopPanelBackground,
                                           NavigationGlobalSearchView globalSearch,
                                           androidx.constraintlayout.widget.Guideline guideline, ImageView menuButton,
                                           View resultDivider, FrameLayout resultPanelContainer, Flow searchFlow,
                                           androidx.constraintlayout.widget.Guideline topGuideLine) {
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
        this.findRouteEndImage = findRouteEndImage;
        this.findRouteEndLabel = findRouteEndLabel;
        this.findRoutePannelRoot = findRoutePannelRoot;
        this.findRouteStartBarrier = findRouteStartBarrier;
        this.findRouteStartImage = findRouteStartImage;
        this.findRouteStartLabel = findRouteStartLabel;
        this.findRouteTopPanelBackground = findRouteTopPanelBackground;
        this.globalSearch = globalSearch;
        this.guideline = guideline;
        this.menuButton = menuButton;
        this.resultDivider = resultDivider;
        this.resultPanelContainer = resultPanelContainer;
        this.searchFlow = searchFlow;
        this.topGuideLine = topGuideLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when the caller asks to attach; parent is used only to
        // generate layout params, and the add happens just below, which therefore needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_find_route_pannel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not the parent, so lookups run inside this layout even
        // after it has been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFindRoutePannelBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id and then searches; on a null result the break leaves the block with
        // id still naming that view, and the remaining lookups are skipped. For example, a layout
        // missing both find_route_end_image and menu_button reports only find_route_end_image,
        // which is looked up first.
        missingId: {
            id = R.id.find_route_add_point;
            ImageView findRouteAddPoint = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAddPoint == null) {
                break missingId;
            }

            id = R.id.find_route_additional_delete_1;
            ImageView findRouteAdditionalDelete1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalDelete1 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_delete_2;
            ImageView findRouteAdditionalDelete2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalDelete2 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_delete_3;
            ImageView findRouteAdditionalDelete3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalDelete3 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_delete_4;
            ImageView findRouteAdditionalDelete4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalDelete4 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_image_1;
            ImageView findRouteAdditionalImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalImage1 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_image_2;
            ImageView findRouteAdditionalImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalImage2 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_image_3;
            ImageView findRouteAdditionalImage3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalImage3 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_image_4;
            ImageView findRouteAdditionalImage4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalImage4 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_label_1;
            // The cast requires the view at this ID to be a FindRouteQueryLabelView; a different
            // class fails here with a ClassCastException, not with the missing-ID message.
            FindRouteQueryLabelView findRouteAdditionalLabel1 = (FindRouteQueryLabelView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalLabel1 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_label_2;
            FindRouteQueryLabelView findRouteAdditionalLabel2 = (FindRouteQueryLabelView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalLabel2 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_label_3;
            FindRouteQueryLabelView findRouteAdditionalLabel3 = (FindRouteQueryLabelView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalLabel3 == null) {
                break missingId;
            }

            id = R.id.find_route_additional_label_4;
            FindRouteQueryLabelView findRouteAdditionalLabel4 = (FindRouteQueryLabelView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteAdditionalLabel4 == null) {
                break missingId;
            }

            id = R.id.find_route_end_image;
            ImageView findRouteEndImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteEndImage == null) {
                break missingId;
            }

            id = R.id.find_route_end_label;
            FindRouteQueryLabelView findRouteEndLabel = (FindRouteQueryLabelView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteEndLabel == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so this field can never take the missing-ID
            // path; a root that is not a ConstraintLayout throws ClassCastException here, after
            // the lookups above have already succeeded.
            ConstraintLayout findRoutePannelRoot = (ConstraintLayout) rootView;

            id = R.id.find_route_start_barrier;
            Barrier findRouteStartBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (findRouteStartBarrier == null) {
                break missingId;
            }

            id = R.id.find_route_start_image;
            ImageView findRouteStartImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteStartImage == null) {
                break missingId;
            }

            id = R.id.find_route_start_label;
            FindRouteQueryLabelView findRouteStartLabel = (FindRouteQueryLabelView) ViewBindings.findChildViewById(rootView, id);
            if (findRouteStartLabel == null) {
                break missingId;
            }

            id = R.id.find_route_top_panel_background;
            // Kept as a plain View with no cast, so any view class at this ID is accepted; the
            // same holds for resultDivider below.
            View findRouteTopPanelBackground = ViewBindings.findChildViewById(rootView, id);
            if (findRouteTopPanelBackground == null) {
                break missingId;
            }

            id = R.id.global_search;
            NavigationGlobalSearchView globalSearch = (NavigationGlobalSearchView) ViewBindings.findChildViewById(rootView, id);
            if (globalSearch == null) {
                break missingId;
            }

            id = R.id.guideline;
            androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.menu_button;
            ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.result_divider;
            View resultDivider = ViewBindings.findChildViewById(rootView, id);
            if (resultDivider == null) {
                break missingId;
            }

            id = R.id.result_panel_container;
            FrameLayout resultPanelContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (resultPanelContainer == null) {
                break missingId;
            }

            id = R.id.search_flow;
            // Like the barrier and the guidelines, the flow helper carries its own ID, so a layout
            // without it aborts the bind just as a missing visible view would.
            Flow searchFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
            if (searchFlow == null) {
                break missingId;
            }

            id = R.id.top_guide_line;
            androidx.constraintlayout.widget.Guideline topGuideLine = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideLine == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView for getRoot and once as
            // findRoutePannelRoot, so both fields reference one object.
            return new FragmentFindRoutePannelBinding((ConstraintLayout) rootView, findRouteAddPoint,
                    findRouteAdditionalDelete1, findRouteAdditionalDelete2, findRouteAdditionalDelete3,
                    findRouteAdditionalDelete4, findRouteAdditionalImage1, findRouteAdditionalImage2,
                    findRouteAdditionalImage3, findRouteAdditionalImage4, findRouteAdditionalLabel1,
                    findRouteAdditionalLabel2, findRouteAdditionalLabel3, findRouteAdditionalLabel4,
                    findRouteEndImage, findRouteEndLabel, findRoutePannelRoot, findRouteStartBarrier,
                    findRouteStartImage, findRouteStartLabel, findRouteTopPanelBackground, globalSearch,
                    guideline, menuButton, resultDivider, resultPanelContainer, searchFlow, topGuideLine);
        }
        // Runs only after a lookup returned null; the message is Missing required view with ID:
        // followed by the package:id/name form, for example ending in id/search_flow when the flow
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
