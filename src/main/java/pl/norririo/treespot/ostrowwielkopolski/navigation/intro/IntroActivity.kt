/*
 * Hosts the guide's home screen. It picks a theme from the saved contrast preference, adds the
 * home fragment once and attaches the bottom-sheet user panel. Push-notification extras and
 * scanned QR codes are routed to the shared appNavigation, and push extras are read from both
 * onCreate and onNewIntent. A language change restarts the activity, at once if it is resumed, or
 * otherwise at the next onResume through the two flags. The top window inset becomes the fragment
 * container's top margin.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.intro

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.UserPanelImplementation
import pl.norririo.treespot.ostrowwielkopolski.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.ostrowwielkopolski.push.PushReader
import pl.norririo.treespot.ostrowwielkopolski.push.dialog.OpenPushDialog
import pl.norririo.treespot.ostrowwielkopolski.ui.home.HomeFragment
import pl.norririo.treespot.treespotCommon.baseItem.Www

class IntroActivity : TreespotQrActivity(), InsetsProvider,
	AppNavigationProvider, UserPanelProvider {

	/**
	 * Set in onResume and cleared in onPause, so it tracks the resumed state.
	 */
	private var isActivityVisible = false
	/**
	 * Records a language change that arrived while not resumed. onResume consumes it.
	 */
	private var shouldRecreateScreen = false

	private val userPanelViewModel: UserPanelViewModel by viewModel()

	/**
	 * Lazy because it looks up the bottom sheet view, which only exists after setContentView.
	 * onCreate first touches it after the layout is set.
	 */
	private val userPanelImplementation by lazy {
		UserPanelImplementation(findViewById<FrameLayout>(R.id.bottom_sheet), userPanelViewModel, lifecycleScope)
	}

	private val featureFlags: FeatureFlags by inject()

	override val appNavigation: AppNavigation by lazy {
		// The trailing lambda lets the navigation open the QR scanner of this activity.
		OutsideActivityAppNav(this, featureFlags) {
			openQrCodes()
		}
	}

	private val viewInsetsProvider by lazy {
		// Wraps the first child of the content frame. The !! throws if this is read before
		// setContentView or if the frame has no child.
		ViewInsetsProvider(findViewById<ViewGroup?>(android.R.id.content)?.getChildAt(0)!!)
	}

	override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }

	private val reviewFactory: ReviewFactory by inject()

	/**
	 * Maps each scan outcome: failures become toasts, item codes open the matching detail screen
	 * through appNavigation, and websites open in a browser.
	 */
	override val listener: TreespotQrListener = object :
		TreespotQrListener {

		override fun unknownCode(code: TreespotCode) = toast(R.string.error_occurred)

		override fun noCameraPermission() = toast(R.string.msg_require_camera)

		override fun openArticleDetail(itemId: ItemId) = appNavigation.openArticleDetail(itemId)

		override fun openTripDetail(itemId: ItemId) = appNavigation.openTripDetail(itemId)

		override fun openEventDetail(itemId: ItemId) = appNavigation.openEventDetail(itemId)

		override fun openPlaceDetail(itemId: ItemId) = appNavigation.openPlaceDetail(itemId)

		override fun openWebsite(www: Www) = www.openInBrowser(this@IntroActivity)

	}

	/**
	 * Handles intents sent to an already running instance. An intent without extras is ignored.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		val extras = intent.extras
		if (extras != null) {
			onNewArgument(extras)
		}
	}

	private fun onNewArgument(bundle: Bundle) {
		// Waits until the lifecycle is at least CREATED before reading. When PushReader hands back
		// a pair, its first and second values build the dialog.
		lifecycleScope.launchWhenCreated {
			PushReader(this@IntroActivity, appNavigation).read(bundle) {
				OpenPushDialog.create(it.first, it.second)
					.show(supportFragmentManager, "OPEN_PUSH")
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The theme must be chosen before super.onCreate so the inflated views use it.
		val preferences = ApplicationPreferences()
		if (preferences.highContrastEnabled) {
			setTheme(R.style.IntroHighContrastTheme)
		} else {
			setTheme(R.style.IntroTheme)
		}

		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_intro)

		val extras = intent?.extras
		if (extras != null) {
			onNewArgument(extras)
		}

		// After recreation the fragment manager restores the tagged fragment, so checking the tag
		// prevents adding a second HomeFragment.
		if (supportFragmentManager.findFragmentByTag("home_fragment") == null) {
			supportFragmentManager.beginTransaction()
				.add(R.id.intro_fragment_container, HomeFragment(), "home_fragment")
				.commit()
		}

		userPanelImplementation.onStart(savedInstanceState)

		//when language preference is changed
		lifecycleScope.launch {
			// Each collected value restarts the screen only while it is resumed. Otherwise it just
			// sets the pending flag.
			LanguageManager.data.collect {
				if (isActivityVisible) {
					recreateScreen()
				} else {
					shouldRecreateScreen = true
				}
			}
		}

		// The tag is null because this dialog is never looked up again.
		if (reviewFactory.create().shouldAskForReview) {
			ReviewDialog().show(supportFragmentManager, null)
		}

		// observeSkipNull ignores null insets. Each update sets the container's top margin to the
		// top system window inset.
		insetsLiveData.observeSkipNull(this) { insets ->
			findViewById<FrameLayout>(R.id.intro_fragment_container).updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin = insets.systemWindowInsetTop
			}
		}
	}

	private fun recreateScreen() {
		// Starting the same intent gives a fresh instance that rereads the theme and resources and
		// replays any push extras that intent carries.
		finish()
		startActivity(this.intent)
	}

	override fun onResume() {
		super.onResume()
		isActivityVisible = true
		if (shouldRecreateScreen) {
			// The flag is cleared so that a later resume of this instance does not restart it
			// again.
			recreateScreen()
			shouldRecreateScreen = false
		}
	}

	override fun onPause() {
		super.onPause()
		isActivityVisible = false
	}

	/**
	 * Both userPanel and port return the same lazily built object.
	 */
	override val userPanel: UserPanel
		get() = userPanelImplementation

	override val port: UserPanelPort
		get() = userPanelImplementation

}
