/*
 * Gives typed access to the user account screen's views: the points history list, the sign-out
 * button, the points view, the avatar and the user name. The inflate overloads inflate the layout
 * and call bind. bind finds each view by id in that order and throws a NullPointerException with
 * the resource name of the first view it cannot find.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.treespot.commonUi.points.PointsView;
import pl.norririo.treespot.featureUser.R;
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEventList;

public final class FragmentUserAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PointAcquiredEventList pointsAcquiredEventList;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final PointsView userAccountPoints;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView usernameValue;

  /**
   * Private, so a binding exists only after bind has found all five views.
   */
  private FragmentUserAccountBinding(@NonNull LinearLayout rootView, @NonNull PointAcquiredEventList pointsAcquiredEventList, @NonNull Button signOutButton, @NonNull PointsView userAccountPoints, @NonNull ImageView userAvatar, @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.pointsAcquiredEventList = pointsAcquiredEventList;
    this.signOutButton = signOutButton;
    this.userAccountPoints = userAccountPoints;
    this.userAvatar = userAvatar;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens below and, when
    // asked for, requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break jumps past the return at the end of this block, so the code after the block runs
    // only for a missing view.
    missingId: {

      id = R.id.points_acquired_event_list;
      PointAcquiredEventList pointsAcquiredEventList = ViewBindings.findChildViewById(rootView, id);
      if (pointsAcquiredEventList == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      Button signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.user_account_points;
      // There is no type check here. A view of another class at this id would fail with
      // ClassCastException on assignment.
      PointsView userAccountPoints = ViewBindings.findChildViewById(rootView, id);
      if (userAccountPoints == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = ViewBindings.findChildViewById(rootView, id);
      if (usernameValue == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new FragmentUserAccountBinding((LinearLayout) rootView, pointsAcquiredEventList, signOutButton, userAccountPoints, userAvatar, usernameValue);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
