/*
 * Hosts the settings screen, covering database sync status, offline photos, maps and quests, the
 * Wi-Fi-only and high-contrast switches, language buttons and the info links. All wiring happens
 * in onViewStateRestored on the binding inflated once in onCreateView: observers go on three
 * activity-shared view models first, and only then are those models started. Database view states
 * pass through onNewDatabaseResponse to a DatabaseViewBinder. Synchronize effects from the
 * database and offline view models end in startBgService, which packs their task pairs into one
 * Bundle for the background executor.
 */
package pl.norririo.treespot.featureSettings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureSettings.binder.DatabaseViewBinder
import pl.norririo.treespot.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.treespot.featureSettings.map_area.MapAreaScreen
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

class SettingsFragment : Fragment() {

    /**
     * Created on first access through lazyFragment from the fragment's own layoutInflater;
     * onCreateView returns its root and every later setup step reads views from this same binding.
     */
    internal val viewBinding by lazyFragment { FragmentSettingsBinding.inflate(layoutInflater) }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Assigned in onViewStateRestored before the view-state observer is attached, so
     * onNewDatabaseResponse never runs against an uninitialised binder; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder

    private val synchronizationPreferences: SynchronizationPreferences by inject()

    /**
     * sharedViewModel resolves these view models from the host activity's scope, so they outlive
     * this fragment, including across recreateFragment.
     */
    private val databaseViewModel: SettingsDatabaseViewModel by sharedViewModel()

    private val offlinePhotosDataViewModel: OfflinePhotosViewModel by sharedViewModel()

    private val offlineMapsDataViewModel: OfflineMapViewModel by sharedViewModel()

    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    private val languageConfiguration: LanguageConfiguration by inject()

    private val featureFlags: FeatureFlags by inject()

    internal val vectorTilesViewModel: VectorTilesViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is ignored; the view is always the binding's root.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A new binder is built over the current settingsLayout each time the view state is
        // restored.
        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)
        // observeSkipNull drops null states, so onNewDatabaseResponse only ever gets a real
        // SettingsViewState.
        databaseViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::onNewDatabaseResponse)
        setupQuests()
        viewBinding.offlinePhotos.bindViewModel(offlinePhotosDataViewModel, viewLifecycleOwner)
        databaseViewModel.viewEffectData.observeEvent(viewLifecycleOwner, SettingsFragmentOnViewStateRestoredClosure2(this))
        offlinePhotosDataViewModel.viewEffectData.observeEvent(viewLifecycleOwner, SettingsFragmentOnViewStateRestoredClosure3(this))
        offlineMapsDataViewModel.viewEffectData.observeEvent(viewLifecycleOwner, SettingsFragmentOnViewStateRestoredClosure4(this))
        // The start calls come after every observer is attached, so whatever start posts already
        // has a listener on this view.
        databaseViewModel.start()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()
        // Both switches get their stored values before their change listeners are set further
        // down, so filling them in neither rewrites preferences nor triggers reloadApp.
        viewBinding.overWifi.isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        viewBinding.highContrast.isChecked = ApplicationPreferences().highContrastEnabled
        prepareApplicationVersion(Core.APP_VERSION)
        viewBinding.aboutApp.onClick(SettingsFragmentOnViewStateRestoredClosure5(this))
        viewBinding.policyPrivacy.onClick(SettingsFragmentOnViewStateRestoredClosure6(this))
        viewBinding.accessibilityStatement.onClick(SettingsFragmentOnViewStateRestoredClosure7(this))
        viewBinding.accessibilitySettings.onClick {
            openAccessibilitySettings()
        }
        viewBinding.overWifi.setOnCheckedChangeListener { _, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }
        viewBinding.highContrast.setOnCheckedChangeListener { _, isChecked ->
            ApplicationPreferences().highContrastEnabled = isChecked
            // The whole app is reloaded on every toggle of the switch.
            appNavigationProvider.appNavigation.reloadApp()
        }
        // The top system inset drives three values: with a 24 px inset the status bar background
        // becomes 24 px tall and gets 24 px top padding, and rootLayout is also padded by 24 px.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
            viewBinding.rootLayout.setTopPadding(insets.systemWindowInsetTop)
            insets
        }
        // The cast throws if the fragment has no host activity or the host is not an
        // AppCompatActivity; one manager is shared by all five language buttons below.
        val languageManager = LanguageManager(
            activity = activity as AppCompatActivity
        )
        // Each language button is shown only when LanguageConfiguration enables that language;
        // hidden buttons keep their click handlers.
        viewBinding.languagePl.setVisibilityBoolean(languageConfiguration.isEnabled(Language.POLISH))
        viewBinding.languagePl.onClick(SettingsFragmentOnViewStateRestoredClosure12(languageManager, this))

        viewBinding.languageEn.setVisibilityBoolean(languageConfiguration.isEnabled(Language.ENGLISH))
        viewBinding.languageEn.onClick(SettingsFragmentOnViewStateRestoredClosure13(languageManager, this))

        viewBinding.languageDe.setVisibilityBoolean(languageConfiguration.isEnabled(Language.GERMAN))
        viewBinding.languageDe.onClick(SettingsFragmentOnViewStateRestoredClosure14(languageManager, this))

        viewBinding.languageCs.setVisibilityBoolean(languageConfiguration.isEnabled(Language.CZECH))
        viewBinding.languageCs.onClick(SettingsFragmentOnViewStateRestoredClosure15(languageManager, this))

        viewBinding.languageFr.setVisibilityBoolean(languageConfiguration.isEnabled(Language.FRENCH))
        viewBinding.languageFr.onClick(SettingsFragmentOnViewStateRestoredClosure16(languageManager, this))
        prepareBottomAppBar()
        // launchWhenCreated suspends collection while the view lifecycle is below CREATED, and the
        // coroutine is cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vectorTilesViewModel.stateFlow.collect(SettingsFragmentOnViewStateRestoredClosure17x1(this@SettingsFragment))
        }
    }

    private fun setupQuests() {
        // The quests row follows the feature flag each time the view is set up.
        viewBinding.offlineQuests.setVisibilityBoolean(featureFlags.questsEnabled)
    }

    private fun prepareBottomAppBar() {
        // Opening the drawer works only when the context implements DrawerMenuView; otherwise the
        // safe cast yields null and the tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    internal fun navigateToPolicyPrivacy(view: View) {
        // Navigation is delegated to the activity obtained through ParentActivityDelegate.
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    internal fun navigateToAccessibilityStatement(view: View) {
        appNavigationProvider.appNavigation.openAccessibilityStatement()
    }

    internal fun navigateToAboutApp(view: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }

    private fun openAccessibilitySettings() {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // NEW_TASK starts the system accessibility settings in their own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    internal fun recreateFragment() {
        // The current entry is popped before navigating to feature_settings again, so the new
        // instance replaces this one instead of stacking on top, and it slides in from the bottom.
        findNavController().popBackStack()
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_bottom)
            .setExitAnim(R.anim.slide_out_bottom)
            .setPopEnterAnim(R.anim.slide_in_bottom)
            .setPopExitAnim(R.anim.slide_out_bottom)
            .build()
        findNavController().navigate(R.id.feature_settings, null, navOptions)
    }

    private fun onNewDatabaseResponse(viewState: SettingsViewState) {
        // Loading wins over error, and error wins over info: a state with loadingType not NONE and
        // showError true shows only the loader, with the error hidden.
        if (viewState.loadingType != LoadingType.NONE) {
            databaseViewBinder.hideError()
            databaseViewBinder.showLoading(viewState.loadingType)
        } else if (viewState.showError) {
            databaseViewBinder.hideLoading()
            // Tapping the error asks the view model to check the update time again, which leads to
            // a fresh view state here.
            databaseViewBinder.showError(
                errorMessage = viewState.errorMessage,
                onErrorClick = {
                    databaseViewModel.checkUpdateTime()
                }
            )
        } else {
            databaseViewBinder.hideLoading()
            databaseViewBinder.hideError()
            // The update action passed in only reports the click to the view model; any resulting
            // sync arrives later as a Synchronize view effect.
            databaseViewBinder.showDbInfo(
                isActual = viewState.isDatabaseUpToDate,
                startTaskService = {
                    databaseViewModel.onUpdateDatabaseClicked()
                }
            )
        }
    }

    internal fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect) {
        // Synchronize is the only effect type handled here, and its task list goes straight to the
        // background executor.
        when (settingsDatabaseViewEffect) {
            is SettingsDatabaseViewEffect.Synchronize -> {
                startBgService(settingsDatabaseViewEffect.tasks)
            }
        }
    }

    internal fun onNewOfflineDataViewEffect(offlineDataViewEffect: OfflineDataViewEffect) {
        when (offlineDataViewEffect) {
            is OfflineDataViewEffect.Synchronize -> {
                startBgService(offlineDataViewEffect.tasks)
            }
            OfflineDataViewEffect.NoInternetError -> {
                // A long toast tells the user there is no internet connection; nothing is started.
                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_LONG)
                    .show()
            }
            OfflineDataViewEffect.MapCreator -> {
                // The map area picker is limited to the zoom bounds from SettingsSettings;
                // requireActivity throws if the fragment is no longer attached.
                MapAreaScreen(SettingsSettings.minOfflineMapsZoom, SettingsSettings.maxOfflineMapsZoom)
                    .start(requireActivity())
            }
        }
    }

    private fun prepareApplicationVersion(version: String) {
        // The text is the localised label, a colon and a space, then the version string.
        viewBinding.applicationVersion.text =
            "${getString(R.string.application_version)}: $version"
    }

    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        // Tasks are written into the bundle in list order, each with its paired Int; an empty list
        // still sends an empty bundle to execute.
        val bundle = Bundle()
        tasks.forEach {
            bundle.putServiceTask(it.first, it.second)
        }
        backgroundTaskExecutor.execute(bundle)
    }
}
