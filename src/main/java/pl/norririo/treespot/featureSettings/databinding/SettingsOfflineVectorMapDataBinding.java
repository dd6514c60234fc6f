/*
 * Holds typed references to the views of the settings_offline_vector_map_data layout, whose root
 * must be a ConstraintLayout. inflate produces the root and passes it to bind. bind looks up each
 * required id in order, then either builds the instance through the private constructor or throws
 * a NullPointerException naming the first id it could not find.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureSettings.R;

public final class SettingsOfflineVectorMapDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView infoText;

  /**
   * This field is not looked up by id. bind takes it straight from the root, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout offlineDataRoot;

  @NonNull
  public final ImageView offlinePhotoIc;

  @NonNull
  public final TextView offlinePhotosText;

  @NonNull
  public final ProgressBar progressView;

  private SettingsOfflineVectorMapDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton, @NonNull ImageView arrowIcon, @NonNull ImageView errorIcon,
      @NonNull TextView explanation, @NonNull TextView infoText,
      @NonNull ConstraintLayout offlineDataRoot, @NonNull ImageView offlinePhotoIc,
      @NonNull TextView offlinePhotosText, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.arrowIcon = arrowIcon;
    this.errorIcon = errorIcon;
    this.explanation = explanation;
    this.infoText = infoText;
    this.offlineDataRoot = offlineDataRoot;
    this.offlinePhotoIc = offlinePhotoIc;
    this.offlinePhotosText = offlinePhotosText;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOfflineVectorMapDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams, since attachToRoot is always false here. Attaching is done
   * by addView before bind, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static SettingsOfflineVectorMapDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_offline_vector_map_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOfflineVectorMapDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, so no missing-id check applies. A root
      // that is not a ConstraintLayout throws ClassCastException at this cast, before the three
      // remaining lookups run.
      ConstraintLayout offlineDataRoot = (ConstraintLayout) rootView;

      id = R.id.offline_photo_ic;
      ImageView offlinePhotoIc = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotoIc == null) {
        break missingId;
      }

      id = R.id.offline_photos_text;
      TextView offlinePhotosText = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotosText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // This second cast of rootView yields the same object as offlineDataRoot, so the rootView
      // and offlineDataRoot fields end up holding identical references.
      return new SettingsOfflineVectorMapDataBinding((ConstraintLayout) rootView, actionButton,
          arrowIcon, errorIcon, explanation, infoText, offlineDataRoot, offlinePhotoIc,
          offlinePhotosText, progressView);
    }
    // id still holds the lookup that failed. For example, if action_button, arrow_icon and
    // error_icon are found but explanation is not, the message names the explanation id, and
    // info_text and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
