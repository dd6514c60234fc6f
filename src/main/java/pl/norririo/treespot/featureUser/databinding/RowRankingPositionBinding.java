/*
 * Binds the row_ranking_position layout, a LinearLayout with four text views: letter, position,
 * score and user name. Its own inflate overloads inflate detached, optionally attach and then call
 * bind. FragmentUserRankingBinding also calls this bind on the view under user_ranking, so the
 * same four lookups back both a standalone row and the one nested in the ranking screen.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.treespot.featureUser.R;

public final class RowRankingPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView userName;

  private RowRankingPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView letter, @NonNull TextView position, @NonNull TextView score, @NonNull TextView userName) {
    this.rootView = rootView;
    this.letter = letter;
    this.position = position;
    this.score = score;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankingPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankingPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the row's LinearLayout root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_ranking_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankingPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {

      // Checked in the order letter, position, score, user_name. The first absent one is named in
      // the exception: score, when score and user_name are both missing.
      id = R.id.letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // A nested user_ranking view that is not a LinearLayout fails here with ClassCastException.
      return new RowRankingPositionBinding((LinearLayout) rootView, letter, position, score, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
