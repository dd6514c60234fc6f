/*
 * Binds the activity_you_tube layout: a ConstraintLayout root and a YouTubeView found by id
 * you_tube_view. The inflate overloads end in bind, which does the single lookup and either
 * returns a binding with both references or throws a NullPointerException naming the missing id.
 */
package pl.norririo.framework.core_treespot_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.framework.core_treespot_framework.R;
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeView;

public final class ActivityYouTubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YouTubeView youTubeView;

  private ActivityYouTubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull YouTubeView youTubeView) {
    this.rootView = rootView;
    this.youTubeView = youTubeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouTubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouTubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent, when given, supplying layout parameters; attaching is
    // done below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_you_tube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouTubeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the view that could not be found.
    int id;
    // A failed lookup breaks out with id still set to you_tube_view, the only id checked, so the
    // message can only name that view.
    missingId: {
      id = R.id.you_tube_view;
      YouTubeView youTubeView = ViewBindings.findChildViewById(rootView, id);
      if (youTubeView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityYouTubeBinding((ConstraintLayout) rootView, youTubeView);
    }
    // getResourceName turns the integer id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
