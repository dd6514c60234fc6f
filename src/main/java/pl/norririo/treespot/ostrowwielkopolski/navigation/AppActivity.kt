/*
 * Hosts the app's navigation graph, the side drawer and the bottom-sheet user panel, and reacts to
 * scanned QR codes through the inherited listener. onCreate first picks a theme from preferences,
 * then inflates the layout and builds the graph. While the controller still sits on
 * emptyAppFragment, it routes to the target carried in the launch intent's extras: a destination
 * creator's list first, else a plain destination id. Navigation inside the activity goes through
 * InsideActivityAppNav on the controller, while the drawer gets an OutsideActivityAppNav. Several
 * lazy properties look up views, so they may only be touched after setContentView.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.getDestinationCreator
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.navigation.appNav.InsideActivityAppNav
import pl.norririo.treespot.ostrowwielkopolski.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.ostrowwielkopolski.navigation.graph.GraphCreator
import pl.norririo.treespot.treespotCommon.baseItem.Www

class AppActivity : TreespotQrActivity(), AppNavigationProvider, InsetsProvider,
    DrawerMenuView, UserPanelProvider {

    private val userPanelViewModel: UserPanelViewModel by viewModel()
    private val featureFlags: FeatureFlags by inject()

    /**
     * Lazy so that the bottom_sheet view is looked up only after setContentView; it is first
     * touched in onCreate through onStart.
     */
    private val userPanelImplementation: UserPanelImplementation by lazy {
        val root = findViewById<FrameLayout>(R.id.bottom_sheet)
        UserPanelImplementation(root, userPanelViewModel, lifecycleScope)
    }

    /**
     * Lazy because the nav host fragment exists only once the layout is inflated; the !! throws if
     * the layout has no nav_host_fragment.
     */
    private val navigationController: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
    }

    private val viewInsetsProvider: ViewInsetsProvider by lazy {
        ViewInsetsProvider(findViewById(R.id.app_root))
    }

    /**
     * The ViewInsetsProvider itself serves as the LiveData of insets.
     */
    override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }

    override val appNavigation: AppNavigation by lazy {
        InsideActivityAppNav(navigationController, this, featureFlags) {
            openQrCodes()
        }
    }

    /**
     * Maps each scan outcome either to a toast or to the matching appNavigation call; website
     * codes open in a browser with this activity as the context.
     */
    override val listener: TreespotQrListener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) {
            toast(R.string.error_occurred)
        }

        override fun noCameraPermission() {
            toast(R.string.msg_require_camera)
        }

        override fun openArticleDetail(itemId: ItemId) {
            appNavigation.openArticleDetail(itemId)
        }

        override fun openTripDetail(itemId: ItemId) {
            appNavigation.openTripDetail(itemId)
        }

        override fun openEventDetail(itemId: ItemId) {
            appNavigation.openEventDetail(itemId)
        }

        override fun openPlaceDetail(itemId: ItemId) {
            appNavigation.openPlaceDetail(itemId)
        }

        override fun openWebsite(www: Www) {
            www.openInBrowser(this@AppActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated afterwards use it.
        val highContrastMode = ApplicationPreferences().highContrastEnabled
        if (highContrastMode) {
            setTheme(R.style.HighContrastTheme)
        } else {
            setTheme(R.style.ApplicationTheme)
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app)
        GraphCreator(this, featureFlags).setup(navigationController)
        // Routes from the launch intent only while the controller is still on emptyAppFragment; on
        // any other current destination, that destination is kept.
        if (isOnStartPositon()) {
            navigate()
        }

        val outsideActivityAppNav = OutsideActivityAppNav(this, featureFlags) {
            openQrCodes()
        }

        // The drawer's user-panel entry opens the bottom-sheet panel.
        DrawerView(outsideActivityAppNav, this, featureFlags) {
            userPanel.open()
        }.initClicks(findViewById(R.id.layout_drawer))

        // This is the panel's own onStart, which receives the saved state, not an activity
        // lifecycle call.
        userPanelImplementation.onStart(savedInstanceState)
    }

    private fun navigate() {
        // Falls back to a plain destination id only when the creator path navigated nowhere.
        if (!navigateWithCreator()) {
            navigateToDestination()
        }
    }

    /**
     * Returns true only if the extras yield a creator whose list is non-empty. For a list [A, B],
     * A is navigated with emptyAppFragment popped inclusively so it replaces the empty start, and
     * B is pushed on top, leaving back stack A, B.
     */
    private fun navigateWithCreator(): Boolean {
        return intent.extras?.let { bundle ->
            val destinationCreator = getDestinationCreator(bundle)

            return@let destinationCreator?.navigate()?.also {
                it.forEachIndexed { index, destination ->
                    if (index == 0) {
                        navigationController.navigate(
                            destination.id,
                            destination.bundle,
                            NavOptions.Builder()
                                .setPopUpTo(R.id.emptyAppFragment, true)
                                .build()
                        )
                    } else {
                        navigationController.navigate(
                            destination.id,
                            destination.bundle
                        )
                    }
                }
            }?.isNotEmpty() ?: false
        } ?: false
    }

    /**
     * Passes the whole extras bundle as arguments and pops emptyAppFragment inclusively, so the
     * empty start fragment is not left beneath the destination.
     */
    private fun navigateToDestination() {
        val destination: Int = getDestination()
        if (checkIfShouldNavigateToDestination(destination))
            navigationController.navigate(
                destination,
                intent.extras,
                NavOptions.Builder()
                    .setPopUpTo(R.id.emptyAppFragment, true)
                    .build()
            )
    }

    /**
     * Throws if the intent has no extras or navigationDestination yields null; a value of -1 is
     * returned and filtered by the caller.
     */
    private fun getDestination(): Int {
        return intent?.extras?.let {
            it.navigationDestination
        } ?: throw IllegalArgumentException("This activity have to be started with navigation destination")
    }

    private fun checkIfShouldNavigateToDestination(destination: Int?): Boolean {
        // Both null and -1 mean no navigation takes place.
        return destination != null && destination != -1
    }

    fun isOnStartPositon(): Boolean {
        val currentDestination = navigationController.currentDestination
        return currentDestination != null && currentDestination.id == R.id.emptyAppFragment
    }

    override fun openMenu() {
        findViewById<DrawerLayout>(R.id.app_root).openDrawer(GravityCompat.START, true)
    }

    override fun closeMenu() {
        findViewById<DrawerLayout>(R.id.app_root).closeDrawer(GravityCompat.START, true)
    }

    /**
     * Back closes an open drawer first; the default back handling runs only when the drawer is
     * closed.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.app_root)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) closeMenu() else super.onBackPressed()
    }

    /**
     * Both panel interfaces are served by the same lazily built instance.
     */
    override val userPanel: UserPanel
        get() = userPanelImplementation
    override val port: UserPanelPort
        get() = userPanelImplementation
}
