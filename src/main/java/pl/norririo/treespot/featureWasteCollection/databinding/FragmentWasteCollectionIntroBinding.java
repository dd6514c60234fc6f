/*
 * Holds typed references to the views of the fragment_waste_collection_intro layout, so callers
 * read them as fields instead of looking each one up by id. Instances come only from the static
 * methods. inflate builds the view tree and hands its root to bind, and bind finds every required
 * child, wraps the included empty-favourites block in its own binding, then calls the private
 * constructor. A missing child stops binding with a NullPointerException naming its id, so a
 * constructed instance has every field set. The root must be a CoordinatorLayout, or the cast in
 * bind fails.
 */
package pl.norririo.treespot.featureWasteCollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.framework.wasteCollectionCommon.trashCanType.TrashCanTypeList;
import pl.norririo.framework.wasteCollectionCommon.wasteCollectionDate.WasteCollectionDateList;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureWasteCollection.R;

public final class FragmentWasteCollectionIntroBinding implements ViewBinding {
  /**
   * The view given to bind. It is reached only through getRoot, not as a public field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView allLocationsIntro;

  @NonNull
  public final ImageView allLocationsIntroArrow;

  @NonNull
  public final TextView closestsCollectionDates;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Unlike the other fields, this is a binding, not a view: the included block's root wrapped by
   * LayoutEmptyFavouritesCollectionDatesBinding.bind. Its children are reached through that
   * binding's fields.
   */
  @NonNull
  public final LayoutEmptyFavouritesCollectionDatesBinding emptyFavouriteCollectionDates;

  @NonNull
  public final WasteCollectionDateList favouriteCollectionDates;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final TextView setReminder;

  @NonNull
  public final ImageView setReminderIcon;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TrashCanTypeList trashCanTypeList;

  @NonNull
  public final ProgressBar wasteCollectionIntroProgress;

  @NonNull
  public final FrameLayout wasteTypeListPanel;

  @NonNull
  public final TextView wasteTypesIntro;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null. It only stores them.
   */
  private FragmentWasteCollectionIntroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView allLocationsIntro, @NonNull ImageView allLocationsIntroArrow,
      @NonNull TextView closestsCollectionDates, @NonNull ConstraintLayout constraintLayout,
      @NonNull LayoutEmptyFavouritesCollectionDatesBinding emptyFavouriteCollectionDates,
      @NonNull WasteCollectionDateList favouriteCollectionDates, @NonNull TextView reminderDate,
      @NonNull TextView setReminder, @NonNull ImageView setReminderIcon,
      @NonNull StatusBarView statusBarBackground, @NonNull TrashCanTypeList trashCanTypeList,
      @NonNull ProgressBar wasteCollectionIntroProgress,
      @NonNull FrameLayout wasteTypeListPanel, @NonNull TextView wasteTypesIntro) {
    this.rootView = rootView;
    this.allLocationsIntro = allLocationsIntro;
    this.allLocationsIntroArrow = allLocationsIntroArrow;
    this.closestsCollectionDates = closestsCollectionDates;
    this.constraintLayout = constraintLayout;
    this.emptyFavouriteCollectionDates = emptyFavouriteCollectionDates;
    this.favouriteCollectionDates = favouriteCollectionDates;
    this.reminderDate = reminderDate;
    this.setReminder = setReminder;
    this.setReminderIcon = setReminderIcon;
    this.statusBarBackground = statusBarBackground;
    this.trashCanTypeList = trashCanTypeList;
    this.wasteCollectionIntroProgress = wasteCollectionIntroProgress;
    this.wasteTypeListPanel = wasteTypeListPanel;
    this.wasteTypesIntro = wasteTypesIntro;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWasteCollectionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. LayoutInflater then does not apply the root's XML layout params, so
    // the caller must supply params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWasteCollectionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. false keeps
    // the returned view the layout's root; with true the inflater would return parent instead, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_waste_collection_intro, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWasteCollectionIntroBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so after a break the id still names the view
      // that was missing. Checks run top to bottom. If both reminder_date and set_reminder are
      // absent, the message names reminder_date because it is checked first.
      id = R.id.all_locations_intro;
      TextView allLocationsIntro = ViewBindings.findChildViewById(rootView, id);
      if (allLocationsIntro == null) {
        break missingId;
      }

      id = R.id.all_locations_intro_arrow;
      ImageView allLocationsIntroArrow = ViewBindings.findChildViewById(rootView, id);
      if (allLocationsIntroArrow == null) {
        break missingId;
      }

      id = R.id.closests_collection_dates;
      TextView closestsCollectionDates = ViewBindings.findChildViewById(rootView, id);
      if (closestsCollectionDates == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.empty_favourite_collection_dates;
      // Found as a plain View, because this child is the root of an included layout whose own
      // children are checked by the nested bind below.
      View emptyFavouriteCollectionDates = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavouriteCollectionDates == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException, naming the inner id, if a child of
      // the included block is missing. That exception is not caught here, so it leaves this bind
      // directly. The included root must also be a ConstraintLayout.
      LayoutEmptyFavouritesCollectionDatesBinding binding_emptyFavouriteCollectionDates = LayoutEmptyFavouritesCollectionDatesBinding.bind(emptyFavouriteCollectionDates);

      id = R.id.favourite_collection_dates;
      // The lookup result is cast to the declared type by the generic call, so a view of another
      // class under this id fails with ClassCastException rather than returning null.
      WasteCollectionDateList favouriteCollectionDates = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCollectionDates == null) {
        break missingId;
      }

      id = R.id.reminder_date;
      TextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      id = R.id.set_reminder;
      TextView setReminder = ViewBindings.findChildViewById(rootView, id);
      if (setReminder == null) {
        break missingId;
      }

      id = R.id.set_reminder_icon;
      ImageView setReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (setReminderIcon == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.trash_can_type_list;
      TrashCanTypeList trashCanTypeList = ViewBindings.findChildViewById(rootView, id);
      if (trashCanTypeList == null) {
        break missingId;
      }

      id = R.id.waste_collection_intro_progress;
      ProgressBar wasteCollectionIntroProgress = ViewBindings.findChildViewById(rootView, id);
      if (wasteCollectionIntroProgress == null) {
        break missingId;
      }

      id = R.id.waste_type_list_panel;
      FrameLayout wasteTypeListPanel = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeListPanel == null) {
        break missingId;
      }

      id = R.id.waste_types_intro;
      TextView wasteTypesIntro = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypesIntro == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded.
      return new FragmentWasteCollectionIntroBinding((CoordinatorLayout) rootView, allLocationsIntro,
          allLocationsIntroArrow, closestsCollectionDates, constraintLayout,
          binding_emptyFavouriteCollectionDates, favouriteCollectionDates, reminderDate,
          setReminder, setReminderIcon, statusBarBackground, trashCanTypeList,
          wasteCollectionIntroProgress, wasteTypeListPanel, wasteTypesIntro);
    }
    // Turns the integer id into its package:type/entry resource name, so the message shows which
    // view is absent rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
