/*
 * Holds typed references to the views of the fragment_settings layout, so callers can reach each
 * one without looking it up again. A caller can inflate the layout through one of the two inflate
 * methods, which pass the new root to bind. A caller can also pass an already inflated root
 * straight to bind. bind resolves all 43 required ids under the root and builds the instance
 * through the private constructor only when every id is found. The first id that cannot be found
 * ends the search with a NullPointerException naming that id, and every reference is final once
 * set.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureSettings.R;
import pl.norririo.treespot.featureSettings.view.OfflinePhotosDataView;
import pl.norririo.treespot.featureSettings.view.OfflineQuestsDataView;
import pl.norririo.treespot.featureSettings.view.OfflineVectorMapDataView;

/**
 * Instances come only from bind, since the constructor is private. The ViewBinding contract is met
 * by getRoot returning the root view that bind received.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The exact object passed to bind, cast to CoordinatorLayout. It is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is non-null after construction, because bind refuses to build the
   * object while any of them is missing. Each field name is the camel-case form of the layout id
   * that bind looks up for it: about_app becomes aboutApp, and accessibilty_icon becomes
   * accessibiltyIcon.
   */
  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final TextView accessibilityHeaderText;

  @NonNull
  public final ImageView accessibilityIc;

  @NonNull
  public final TextView accessibilitySettings;

  @NonNull
  public final TextView accessibilityStatement;

  @NonNull
  public final ImageView accessibilityStatementArrow;

  @NonNull
  public final TextView accessibilityText;

  @NonNull
  public final ImageView accessibiltyIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * bottomBar1 to bottomBar3 are typed as plain View, so only View methods are reachable through
   * them without a further cast.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final View bottomBar2;

  @NonNull
  public final View bottomBar3;

  @NonNull
  public final ImageView databaseIc;

  @NonNull
  public final TextView databaseText;

  @NonNull
  public final SwitchMaterial highContrast;

  @NonNull
  public final TextView highContrastMode;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView languageCs;

  @NonNull
  public final ImageView languageDe;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageFr;

  @NonNull
  public final ImageView languageHeader;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  @NonNull
  public final ImageView offlineDataIc;

  @NonNull
  public final TextView offlineDataInfo;

  @NonNull
  public final TextView offlineDataText;

  /**
   * offlineMaps, offlinePhotos and offlineQuests use the module's own view classes. bind finds
   * them by id exactly like the platform widgets, so their layout entries must be of those
   * classes.
   */
  @NonNull
  public final OfflineVectorMapDataView offlineMaps;

  @NonNull
  public final OfflinePhotosDataView offlinePhotos;

  @NonNull
  public final OfflineQuestsDataView offlineQuests;

  @NonNull
  public final SwitchMaterial overWifi;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  @NonNull
  public final ProgressBar progressView;

  /**
   * rootLayout and settingsLayout are found by id under the root, unlike rootView, which is the
   * root view itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TextView synchronizeWifiText;

  /**
   * Only bind calls this, and only after every lookup has succeeded. It stores its arguments in
   * declaration order and does no checking of its own.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull TextView accessibilityHeaderText,
      @NonNull ImageView accessibilityIc, @NonNull TextView accessibilitySettings,
      @NonNull TextView accessibilityStatement, @NonNull ImageView accessibilityStatementArrow,
      @NonNull TextView accessibilityText, @NonNull ImageView accessibiltyIcon,
      @NonNull MaterialButton actionButton, @NonNull ImageView additionalInfoIc,
      @NonNull TextView additionalInfoText, @NonNull TextView applicationVersion,
      @NonNull BottomAppBar bottomAppBar, @NonNull View bottomBar1, @NonNull View bottomBar2,
      @NonNull View bottomBar3, @NonNull ImageView databaseIc, @NonNull TextView databaseText,
      @NonNull SwitchMaterial highContrast, @NonNull TextView highContrastMode,
      @NonNull TextView infoText, @NonNull ImageView languageCs, @NonNull ImageView languageDe,
      @NonNull ImageView languageEn, @NonNull ImageView languageFr,
      @NonNull ImageView languageHeader, @NonNull TextView languageInfoText,
      @NonNull ImageView languagePl, @NonNull ImageView offlineDataIc,
      @NonNull TextView offlineDataInfo, @NonNull TextView offlineDataText,
      @NonNull OfflineVectorMapDataView offlineMaps, @NonNull OfflinePhotosDataView offlinePhotos,
      @NonNull OfflineQuestsDataView offlineQuests, @NonNull SwitchMaterial overWifi,
      @NonNull TextView policyPrivacy, @NonNull ImageView policyPrivacyArrow,
      @NonNull ProgressBar progressView, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout settingsLayout, @NonNull StatusBarView statusBarBackground,
      @NonNull TextView synchronizeWifiText) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.accessibilityHeaderText = accessibilityHeaderText;
    this.accessibilityIc = accessibilityIc;
    this.accessibilitySettings = accessibilitySettings;
    this.accessibilityStatement = accessibilityStatement;
    this.accessibilityStatementArrow = accessibilityStatementArrow;
    this.accessibilityText = accessibilityText;
    this.accessibiltyIcon = accessibiltyIcon;
    this.actionButton = actionButton;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.bottomBar2 = bottomBar2;
    this.bottomBar3 = bottomBar3;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.highContrast = highContrast;
    this.highContrastMode = highContrastMode;
    this.infoText = infoText;
    this.languageCs = languageCs;
    this.languageDe = languageDe;
    this.languageEn = languageEn;
    this.languageFr = languageFr;
    this.languageHeader = languageHeader;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
    this.offlineDataIc = offlineDataIc;
    this.offlineDataInfo = offlineDataInfo;
    this.offlineDataText = offlineDataText;
    this.offlineMaps = offlineMaps;
    this.offlinePhotos = offlinePhotos;
    this.offlineQuests = offlineQuests;
    this.overWifi = overWifi;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.statusBarBackground = statusBarBackground;
    this.synchronizeWifiText = synchronizeWifiText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes therefore produce no LayoutParams, and
   * the view stays detached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater only so it can build LayoutParams for the root, because
   * attachToRoot is always passed as false here. Attaching is done separately with addView, so
   * attachToParent true with a null parent throws NullPointerException at that call.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // The root is added to parent before bind runs. If bind then throws for a missing id, the root
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order, then builds the binding. The
   * labeled block missingId acts as a forward jump: a failed lookup breaks out of it with id still
   * holding the failing id, so the code after the block runs only on failure. For example, if
   * about_app is found but about_app_arrow is not, id is R.id.about_app_arrow at the break, and
   * the exception names that resource. Only the first missing id is reported; later ids are never
   * looked up.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives the break and reaches the error
    // message.
    int id;
    missingId: {
      id = R.id.about_app;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is cast to the local's type on assignment, so a view of the wrong class under an id
      // throws ClassCastException here instead of the missing-id error.
      TextView aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_header_text;
      TextView accessibilityHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityHeaderText == null) {
        break missingId;
      }

      id = R.id.accessibility_ic;
      ImageView accessibilityIc = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityIc == null) {
        break missingId;
      }

      id = R.id.accessibility_settings;
      TextView accessibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettings == null) {
        break missingId;
      }

      id = R.id.accessibility_statement;
      TextView accessibilityStatement = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStatement == null) {
        break missingId;
      }

      id = R.id.accessibility_statement_arrow;
      ImageView accessibilityStatementArrow = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStatementArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_text;
      TextView accessibilityText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityText == null) {
        break missingId;
      }

      id = R.id.accessibilty_icon;
      ImageView accessibiltyIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessibiltyIcon == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      ImageView additionalInfoIc = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = ViewBindings.findChildViewById(rootView, id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_1;
      View bottomBar1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_2;
      View bottomBar2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar2 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_3;
      View bottomBar3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar3 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      ImageView databaseIc = ViewBindings.findChildViewById(rootView, id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = ViewBindings.findChildViewById(rootView, id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.high_contrast;
      SwitchMaterial highContrast = ViewBindings.findChildViewById(rootView, id);
      if (highContrast == null) {
        break missingId;
      }

      id = R.id.high_contrast_mode;
      TextView highContrastMode = ViewBindings.findChildViewById(rootView, id);
      if (highContrastMode == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.language_cs;
      ImageView languageCs = ViewBindings.findChildViewById(rootView, id);
      if (languageCs == null) {
        break missingId;
      }

      id = R.id.language_de;
      ImageView languageDe = ViewBindings.findChildViewById(rootView, id);
      if (languageDe == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = ViewBindings.findChildViewById(rootView, id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_fr;
      ImageView languageFr = ViewBindings.findChildViewById(rootView, id);
      if (languageFr == null) {
        break missingId;
      }

      id = R.id.language_header;
      ImageView languageHeader = ViewBindings.findChildViewById(rootView, id);
      if (languageHeader == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = ViewBindings.findChildViewById(rootView, id);
      if (languagePl == null) {
        break missingId;
      }

      id = R.id.offline_data_ic;
      ImageView offlineDataIc = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataIc == null) {
        break missingId;
      }

      id = R.id.offline_data_info;
      TextView offlineDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataInfo == null) {
        break missingId;
      }

      id = R.id.offline_data_text;
      TextView offlineDataText = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataText == null) {
        break missingId;
      }

      id = R.id.offline_maps;
      OfflineVectorMapDataView offlineMaps = ViewBindings.findChildViewById(rootView, id);
      if (offlineMaps == null) {
        break missingId;
      }

      id = R.id.offline_photos;
      OfflinePhotosDataView offlinePhotos = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotos == null) {
        break missingId;
      }

      id = R.id.offline_quests;
      OfflineQuestsDataView offlineQuests = ViewBindings.findChildViewById(rootView, id);
      if (offlineQuests == null) {
        break missingId;
      }

      id = R.id.over_wifi;
      SwitchMaterial overWifi = ViewBindings.findChildViewById(rootView, id);
      if (overWifi == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.synchronize_wifi_text;
      TextView synchronizeWifiText = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeWifiText == null) {
        break missingId;
      }

      // Reached only when all 43 lookups have succeeded. The cast throws ClassCastException if
      // bind is handed a root that is not a CoordinatorLayout, even when every id is present. The
      // arguments must follow the constructor's parameter order exactly: many neighbouring
      // parameters share a type, so a swap would still compile and silently bind the wrong view.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          accessibilityHeaderText, accessibilityIc, accessibilitySettings, accessibilityStatement,
          accessibilityStatementArrow, accessibilityText, accessibiltyIcon, actionButton,
          additionalInfoIc, additionalInfoText, applicationVersion, bottomAppBar, bottomBar1,
          bottomBar2, bottomBar3, databaseIc, databaseText, highContrast, highContrastMode,
          infoText, languageCs, languageDe, languageEn, languageFr, languageHeader,
          languageInfoText, languagePl, offlineDataIc, offlineDataInfo, offlineDataText,
          offlineMaps, offlinePhotos, offlineQuests, overWifi, policyPrivacy, policyPrivacyArrow,
          progressView, rootLayout, settingsLayout, statusBarBackground, synchronizeWifiText);
    }
    // Converts the failing integer id into its full resource name, in the package:type/entry form,
    // using rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the failure is thrown as a NullPointerException, only the message, not the exception
    // type, separates it from other null failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
