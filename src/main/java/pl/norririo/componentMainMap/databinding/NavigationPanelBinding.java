/*
 * Wraps the navigation_panel layout in a holder of typed references to its named children. inflate
 * builds the view tree and hands its root to bind, which looks up each child by id in field order.
 * bind stops at the first absent child and throws with that id's resource name; otherwise it
 * passes every view to the private constructor. The root is exposed twice, through getRoot and as
 * sliding, so the layout's top element must be a ConstraintLayout. Several fields are typed only
 * as View, so the matching children may be of any view class.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

public final class NavigationPanelBinding implements ViewBinding {
  /**
   * Top element of the layout, held as a ConstraintLayout; bind supplies it by casting the view it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the close child may be of any view class; code that needs ImageView or
   * TextView methods on it has to cast.
   */
  @NonNull
  public final View close;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView distanceToEnd;

  @NonNull
  public final ImageView distanceToEndIcon;

  /**
   * divider1, divider2, guideline, line, navigationBg and sound share this plain View typing, so
   * only View methods reach them without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View guideline;

  @NonNull
  public final TextView hideTopPanel;

  @NonNull
  public final ImageView hideTopPanelIcon;

  @NonNull
  public final ImageView imageBike;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageWalk;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View line;

  @NonNull
  public final View navigationBg;

  @NonNull
  public final TextView resetCamera;

  @NonNull
  public final ImageView resetCameraIcon;

  @NonNull
  public final ImageView reverseIcon;

  @NonNull
  public final TextView reverseTrip;

  /**
   * Not a looked-up child: bind fills it with the root view itself, so sliding and getRoot()
   * return the same object, and a change made through either shows in both.
   */
  @NonNull
  public final ConstraintLayout sliding;

  @NonNull
  public final View sound;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView textBike;

  @NonNull
  public final TextView textCar;

  @NonNull
  public final TextView textSeparator;

  @NonNull
  public final TextView textWalk;

  @NonNull
  public final TextView timeToEnd;

  @NonNull
  public final ImageView timeToEndIcon;

  @NonNull
  public final TextView zoomOut;

  @NonNull
  public final ImageView zoomOutIcon;

  /**
   * The constructor is private, so instances come only from bind, which passes each view after its
   * lookup succeeds. The arguments follow field order, with sliding between reverseTrip and sound.
   */
  private NavigationPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View close,
      @NonNull ImageView closeIcon, @NonNull TextView distanceToEnd,
      @NonNull ImageView distanceToEndIcon, @NonNull View divider1, @NonNull View divider2,
      @NonNull View guideline, @NonNull TextView hideTopPanel, @NonNull ImageView hideTopPanelIcon,
      @NonNull ImageView imageBike, @NonNull ImageView imageCar, @NonNull ImageView imageWalk,
      @NonNull TextView infoText, @NonNull View line, @NonNull View navigationBg,
      @NonNull TextView resetCamera, @NonNull ImageView resetCameraIcon,
      @NonNull ImageView reverseIcon, @NonNull TextView reverseTrip,
      @NonNull ConstraintLayout sliding, @NonNull View sound, @NonNull ImageView soundIcon,
      @NonNull ImageView speedIcon, @NonNull TextView speedText, @NonNull TextView textBike,
      @NonNull TextView textCar, @NonNull TextView textSeparator, @NonNull TextView textWalk,
      @NonNull TextView timeToEnd, @NonNull ImageView timeToEndIcon, @NonNull TextView zoomOut,
      @NonNull ImageView zoomOutIcon) {
    this.rootView = rootView;
    this.close = close;
    this.closeIcon = closeIcon;
    this.distanceToEnd = distanceToEnd;
    this.distanceToEndIcon = distanceToEndIcon;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.guideline = guideline;
    this.hideTopPanel = hideTopPanel;
    this.hideTopPanelIcon = hideTopPanelIcon;
    this.imageBike = imageBike;
    this.imageCar = imageCar;
    this.imageWalk = imageWalk;
    this.infoText = infoText;
    this.line = line;
    this.navigationBg = navigationBg;
    this.resetCamera = resetCamera;
    this.resetCameraIcon = resetCameraIcon;
    this.reverseIcon = reverseIcon;
    this.reverseTrip = reverseTrip;
    this.sliding = sliding;
    this.sound = sound;
    this.soundIcon = soundIcon;
    this.speedIcon = speedIcon;
    this.speedText = speedText;
    this.textBike = textBike;
    this.textCar = textCar;
    this.textSeparator = textSeparator;
    this.textWalk = textWalk;
    this.timeToEnd = timeToEnd;
    this.timeToEndIcon = timeToEndIcon;
    this.zoomOut = zoomOut;
    this.zoomOutIcon = zoomOutIcon;
  }

  /**
   * Returns the root that bind was given, typed as a ConstraintLayout; it is the same object held
   * in sliding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one and is not attached;
   * placing it in a hierarchy is left to the caller.
   */
  @NonNull
  public static NavigationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   * It is still given to the inflater, with attaching off, so the root's layout params are built
   * for that parent. The root is then added by hand before bind runs, so it stays attached if bind
   * throws.
   */
  @NonNull
  public static NavigationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches rootView's children and their descendants, not rootView itself, and
   * finds nothing when rootView is not a ViewGroup; such a root is reported as missing close, the
   * first id checked. Each found view is assigned to its field's type, so a child of another class
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static NavigationPanelBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id.
    int id;
    // id is read only after this block. The block can end normally only through a break that
    // follows an assignment, while success returns from inside, so id is always set when the throw
    // path runs.
    missingId: {
      View close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }

      ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.close_icon);
      if (closeIcon == null) {
        id = R.id.close_icon;
        break missingId;
      }

      TextView distanceToEnd = ViewBindings.findChildViewById(rootView, R.id.distance_to_end);
      if (distanceToEnd == null) {
        id = R.id.distance_to_end;
        break missingId;
      }

      ImageView distanceToEndIcon = ViewBindings.findChildViewById(rootView, R.id.distance_to_end_icon);
      if (distanceToEndIcon == null) {
        id = R.id.distance_to_end_icon;
        break missingId;
      }

      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        id = R.id.divider1;
        break missingId;
      }

      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        id = R.id.divider2;
        break missingId;
      }

      View guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      TextView hideTopPanel = ViewBindings.findChildViewById(rootView, R.id.hide_top_panel);
      if (hideTopPanel == null) {
        id = R.id.hide_top_panel;
        break missingId;
      }

      ImageView hideTopPanelIcon = ViewBindings.findChildViewById(rootView, R.id.hide_top_panel_icon);
      if (hideTopPanelIcon == null) {
        id = R.id.hide_top_panel_icon;
        break missingId;
      }

      ImageView imageBike = ViewBindings.findChildViewById(rootView, R.id.image_bike);
      if (imageBike == null) {
        id = R.id.image_bike;
        break missingId;
      }

      ImageView imageCar = ViewBindings.findChildViewById(rootView, R.id.image_car);
      if (imageCar == null) {
        id = R.id.image_car;
        break missingId;
      }

      ImageView imageWalk = ViewBindings.findChildViewById(rootView, R.id.image_walk);
      if (imageWalk == null) {
        id = R.id.image_walk;
        break missingId;
      }

      TextView infoText = ViewBindings.findChildViewById(rootView, R.id.info_text);
      if (infoText == null) {
        id = R.id.info_text;
        break missingId;
      }

      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      View navigationBg = ViewBindings.findChildViewById(rootView, R.id.navigation_bg);
      if (navigationBg == null) {
        id = R.id.navigation_bg;
        break missingId;
      }

      TextView resetCamera = ViewBindings.findChildViewById(rootView, R.id.reset_camera);
      if (resetCamera == null) {
        id = R.id.reset_camera;
        break missingId;
      }

      ImageView resetCameraIcon = ViewBindings.findChildViewById(rootView, R.id.reset_camera_icon);
      if (resetCameraIcon == null) {
        id = R.id.reset_camera_icon;
        break missingId;
      }

      ImageView reverseIcon = ViewBindings.findChildViewById(rootView, R.id.reverse_icon);
      if (reverseIcon == null) {
        id = R.id.reverse_icon;
        break missingId;
      }

      TextView reverseTrip = ViewBindings.findChildViewById(rootView, R.id.reverse_trip);
      if (reverseTrip == null) {
        id = R.id.reverse_trip;
        break missingId;
      }

      // sliding is taken from the root between the reverse_trip and sound lookups. A root that is
      // not a ConstraintLayout therefore throws ClassCastException here only when every earlier
      // lookup succeeded, and the later children are never checked.
      ConstraintLayout sliding = (ConstraintLayout) rootView;

      View sound = ViewBindings.findChildViewById(rootView, R.id.sound);
      if (sound == null) {
        id = R.id.sound;
        break missingId;
      }

      ImageView soundIcon = ViewBindings.findChildViewById(rootView, R.id.sound_icon);
      if (soundIcon == null) {
        id = R.id.sound_icon;
        break missingId;
      }

      ImageView speedIcon = ViewBindings.findChildViewById(rootView, R.id.speed_icon);
      if (speedIcon == null) {
        id = R.id.speed_icon;
        break missingId;
      }

      TextView speedText = ViewBindings.findChildViewById(rootView, R.id.speed_text);
      if (speedText == null) {
        id = R.id.speed_text;
        break missingId;
      }

      TextView textBike = ViewBindings.findChildViewById(rootView, R.id.text_bike);
      if (textBike == null) {
        id = R.id.text_bike;
        break missingId;
      }

      TextView textCar = ViewBindings.findChildViewById(rootView, R.id.text_car);
      if (textCar == null) {
        id = R.id.text_car;
        break missingId;
      }

      TextView textSeparator = ViewBindings.findChildViewById(rootView, R.id.text_separator);
      if (textSeparator == null) {
        id = R.id.text_separator;
        break missingId;
      }

      TextView textWalk = ViewBindings.findChildViewById(rootView, R.id.text_walk);
      if (textWalk == null) {
        id = R.id.text_walk;
        break missingId;
      }

      TextView timeToEnd = ViewBindings.findChildViewById(rootView, R.id.time_to_end);
      if (timeToEnd == null) {
        id = R.id.time_to_end;
        break missingId;
      }

      ImageView timeToEndIcon = ViewBindings.findChildViewById(rootView, R.id.time_to_end_icon);
      if (timeToEndIcon == null) {
        id = R.id.time_to_end_icon;
        break missingId;
      }

      TextView zoomOut = ViewBindings.findChildViewById(rootView, R.id.zoom_out);
      if (zoomOut == null) {
        id = R.id.zoom_out;
        break missingId;
      }

      ImageView zoomOutIcon = ViewBindings.findChildViewById(rootView, R.id.zoom_out_icon);
      if (zoomOutIcon == null) {
        id = R.id.zoom_out_icon;
        break missingId;
      }

      // Reached only when every lookup has found its view. The first argument casts the root once
      // more and is the same object as sliding.
      return new NavigationPanelBinding((ConstraintLayout) rootView, close, closeIcon,
          distanceToEnd, distanceToEndIcon, divider1, divider2, guideline, hideTopPanel,
          hideTopPanelIcon, imageBike, imageCar, imageWalk, infoText, line, navigationBg,
          resetCamera, resetCameraIcon, reverseIcon, reverseTrip, sliding, sound, soundIcon,
          speedIcon, speedText, textBike, textCar, textSeparator, textWalk, timeToEnd,
          timeToEndIcon, zoomOut, zoomOutIcon);
    }
    // Example: if speed_text is absent, every earlier lookup succeeded and id holds
    // R.id.speed_text. The message then ends with its full resource name, in the form
    // package:id/speed_text. This String missingId does not clash with the label of the same name,
    // because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
