/*
 * Gives typed access to the fourteen views of the view_cloud_guide_item layout: five ImageViews,
 * three TextViews, one AppCompatTextView, three LinearLayout containers, a Barrier and a plain
 * View. Callers either inflate the layout or bind an existing view, and both paths meet in bind.
 * Bind looks up all fourteen ids in a fixed order and throws for the first missing one, so a
 * binding exists only when the whole layout is present. The instance stores final references and
 * nothing else.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

/**
 * A view binding class for the view_cloud_guide_item.xml layout file.
 */
public final class ViewCloudGuideItemBinding implements ViewBinding {
  /**
   * Outermost view. Bind casts the root to ConstraintLayout, which is also the parent the Barrier
   * helper needs to act on its referenced views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addStop;

  @NonNull
  public final ImageView addStopImg;

  /**
   * Bound like any other child, so removing it from the layout makes bind throw, even though it is
   * only a layout helper.
   */
  @NonNull
  public final Barrier barrier2;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout findRouteAddStopButton;

  @NonNull
  public final TextView google;

  @NonNull
  public final ImageView googleImg;

  @NonNull
  public final LinearLayout googleMapsButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView moreButton;

  /**
   * Unlike the other texts, this one is typed AppCompatTextView. A view of another class at this
   * id fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final TextView navigate;

  @NonNull
  public final LinearLayout navigateButton;

  @NonNull
  public final ImageView navigateImg;

  /**
   * Private, so a binding is created only by bind after all fourteen lookups succeed.
   */
  private ViewCloudGuideItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView addStop, @NonNull final ImageView addStopImg,
      @NonNull final Barrier barrier2, @NonNull final View divider,
      @NonNull final LinearLayout findRouteAddStopButton, @NonNull final TextView google,
      @NonNull final ImageView googleImg, @NonNull final LinearLayout googleMapsButton,
      @NonNull final ImageView image, @NonNull final ImageView moreButton,
      @NonNull final AppCompatTextView name, @NonNull final TextView navigate,
      @NonNull final LinearLayout navigateButton, @NonNull final ImageView navigateImg) {
    this.rootView = rootView;
    this.addStop = addStop;
    this.addStopImg = addStopImg;
    this.barrier2 = barrier2;
    this.divider = divider;
    this.findRouteAddStopButton = findRouteAddStopButton;
    this.google = google;
    this.googleImg = googleImg;
    this.googleMapsButton = googleMapsButton;
    this.image = image;
    this.moreButton = moreButton;
    this.name = name;
    this.navigate = navigate;
    this.navigateButton = navigateButton;
    this.navigateImg = navigateImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudGuideItemBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached inflation: no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudGuideItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false, so the inflater returns this layout's root, which bind then casts.
    // Attaching happens separately and requires a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.view_cloud_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudGuideItemBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The fourteen lookups run in constructor order. Each one sets id first, so any break leaves
    // id naming the view that was not found.
    missingId: {
      id = R.id.add_stop;
      TextView addStop = ViewBindings.findChildViewById(rootView, id);
      if (addStop == null) {
        break missingId;
      }

      id = R.id.add_stop_img;
      ImageView addStopImg = ViewBindings.findChildViewById(rootView, id);
      if (addStopImg == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.find_route_add_stop_button;
      LinearLayout findRouteAddStopButton = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAddStopButton == null) {
        break missingId;
      }

      id = R.id.google;
      TextView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.google_img;
      ImageView googleImg = ViewBindings.findChildViewById(rootView, id);
      if (googleImg == null) {
        break missingId;
      }

      id = R.id.google_maps_button;
      LinearLayout googleMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // RowLegendItemBinding also binds the name id as a TextView, and ViewCloudSingleTripBinding
      // binds it as an AppCompatTextView. Each lookup searches only under its own rootView, so the
      // same id in different layouts does not clash.
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigate;
      TextView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      LinearLayout navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.navigate_img;
      ImageView navigateImg = ViewBindings.findChildViewById(rootView, id);
      if (navigateImg == null) {
        break missingId;
      }

      return new ViewCloudGuideItemBinding((ConstraintLayout) rootView, addStop, addStopImg,
          barrier2, divider, findRouteAddStopButton, google, googleImg, googleMapsButton, image,
          moreButton, name, navigate, navigateButton, navigateImg);
    }
    // For example, if every view up to more_button is present but name is absent, id ends at
    // R.id.name and the remaining three lookups never run.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
