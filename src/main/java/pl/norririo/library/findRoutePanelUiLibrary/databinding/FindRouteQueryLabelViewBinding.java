/*
 * Binds the query label layout (a drag image, a photo image and a text view) to typed fields.
 * inflate puts the layout into the supplied parent and binds against that parent, so the parent
 * becomes the root. bind either finds all three views or throws, naming the first one missing.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.findRoutePanelUiLibrary.R;

public final class FindRouteQueryLabelViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView labelDragView;

    public final ImageView labelPhotoView;

    public final AppCompatTextView labelTextView;

    private FindRouteQueryLabelViewBinding(View rootView, ImageView labelDragView,
                                           ImageView labelPhotoView, AppCompatTextView labelTextView) {
        this.rootView = rootView;
        this.labelDragView = labelDragView;
        this.labelPhotoView = labelPhotoView;
        this.labelTextView = labelTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FindRouteQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message parent, since the views are both
        // attached to it and looked up from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflater attaches the layout's views to parent, and bind then searches parent, which
        // is why both calls take the same container.
        inflater.inflate(R.layout.find_route_query_label_view, parent);
        return bind(parent);
    }

    @NonNull
    public static FindRouteQueryLabelViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label_drag_view;
            ImageView labelDragView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (labelDragView == null) {
                break missingId;
            }

            id = R.id.label_photo_view;
            ImageView labelPhotoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (labelPhotoView == null) {
                break missingId;
            }

            id = R.id.label_text_view;
            // The view at this ID must be an AppCompatTextView instance; any other class throws
            // ClassCastException here rather than the missing-ID error.
            AppCompatTextView labelTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            return new FindRouteQueryLabelViewBinding(rootView, labelDragView, labelPhotoView, labelTextView);
        }
        // id still holds the last ID assigned before the break, which is the one whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
