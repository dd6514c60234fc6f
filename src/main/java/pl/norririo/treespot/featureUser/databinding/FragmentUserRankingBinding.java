/*
 * Holds typed references into the fragment_user_ranking layout: a FrameLayout root with an info
 * text, a progress bar, a ranking list, a try-again button and two child views that get their own
 * binding objects. inflate inflates detached, optionally adds the root to the parent and calls
 * bind. bind looks up each child in a fixed order and binds the two child views through
 * LayoutEmptyRankingBinding and RowRankingPositionBinding. It builds the instance only when every
 * lookup succeeded.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.treespot.featureUser.R;
import pl.norririo.treespot.featureUser.databinding.LayoutEmptyRankingBinding;
import pl.norririo.treespot.featureUser.databinding.RowRankingPositionBinding;

public final class FragmentUserRankingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView infoText;

  /**
   * Holds the binding of the view found under layout_empty_ranking, so its text is reached as
   * layoutEmptyRanking.emptyText.
   */
  @NonNull
  public final LayoutEmptyRankingBinding layoutEmptyRanking;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final Button tryAgain;

  /**
   * Binding of the view under user_ranking. That view must itself contain letter, position, score
   * and user_name, or bind fails while binding it.
   */
  @NonNull
  public final RowRankingPositionBinding userRanking;

  private FragmentUserRankingBinding(@NonNull FrameLayout rootView, @NonNull TextView infoText, @NonNull LayoutEmptyRankingBinding layoutEmptyRanking, @NonNull ProgressBar progress, @NonNull RecyclerView rankingList, @NonNull Button tryAgain, @NonNull RowRankingPositionBinding userRanking) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.layoutEmptyRanking = layoutEmptyRanking;
    this.progress = progress;
    this.rankingList = rankingList;
    this.tryAgain = tryAgain;
    this.userRanking = userRanking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the FrameLayout root and not the parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.layout_empty_ranking;
      View layoutEmptyRanking = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyRanking == null) {
        break missingId;
      }
      // The nested bind runs at once. A view missing inside layout_empty_ranking throws before
      // progress, ranking_list and the later ids are checked, and the message names the inner id,
      // such as empty_text, not layout_empty_ranking. That bind also casts the found view to
      // LinearLayout.
      LayoutEmptyRankingBinding binding_layoutEmptyRanking = LayoutEmptyRankingBinding.bind(layoutEmptyRanking);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ranking_list;
      RecyclerView rankingList = ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.user_ranking;
      View userRanking = ViewBindings.findChildViewById(rootView, id);
      if (userRanking == null) {
        break missingId;
      }
      RowRankingPositionBinding binding_userRanking = RowRankingPositionBinding.bind(userRanking);

      // Reached only when all six lookups and both nested binds succeeded. A root that is not a
      // FrameLayout fails this cast with ClassCastException.
      return new FragmentUserRankingBinding((FrameLayout) rootView, infoText, binding_layoutEmptyRanking, progress, rankingList, tryAgain, binding_userRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
