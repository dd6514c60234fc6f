/*
 * Hosts a user panel with its own nested navigation controller and turns panel and sign-in events
 * into moves between the sign-in, sign-up and account screens. The port comes from the parent
 * activity, and the panel view model is read through it. All wiring happens in
 * onViewStateRestored: the initial hide check, a back-press callback, clicks, insets and two event
 * collectors. Back presses pop inside the panel, hide it once the empty destination would be
 * uncovered, and otherwise go to the activity.
 */
package pl.norririo.treespot.featureUser.userPanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.insets.getActivityInsets
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserPanelBinding
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent

class UserPanelFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentUserPanelBinding.inflate(layoutInflater) }

    private val portProvider: UserPanelProvider by ParentActivityDelegate()

    private val port get() = portProvider.port

    private val model get() = port.userPanelViewModel

    /**
     * Resolved from the activity on every access, so it works only while the panel's host fragment
     * view is attached.
     */
    private val controller: NavController
        get() = requireActivity().findNavController(R.id.user_panel_host_fragment)

    // Scoped to the login graph of the panel's own nav controller
    internal val signInViewModel: SignInViewModel by createViewModelLazy(
        SignInViewModel::class,
        { controller.getViewModelStoreOwner(R.id.graph_login).viewModelStore },
        UserPanelFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null)
    )

    private fun setupInsets(root: View) {
        // Only the top system-window inset is applied; the observer lives as long as the view.
        getActivityInsets().observeSkipNull(viewLifecycleOwner) { insets ->
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.systemWindowInsetTop }
        }
    }

    private fun setupClicks() {
        viewBinding.closeButton.onClick { port.hidePanel() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // If restored state leaves the nested graph on the empty destination, the panel is hidden
        // again.
        if (controller.currentDestination?.id == R.id.emptyFrag) port.hidePanel()
        // Bound to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Lets the activity handle the back press without re-entering this callback
            fun passBackEventDown() {
                // Disabling first keeps the dispatcher from calling this same callback again
                // inside onBackPressed.
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }

            // For example, with the stack emptyFrag then signIn, the previous entry is emptyFrag,
            // so a back press pops signIn and also hides the panel.
            val isLastEntry = controller.previousBackStackEntry?.destination?.id == R.id.emptyFrag
            when {
                port.isPanelVisible && isLastEntry -> {
                    controller.popBackStack()
                    port.hidePanel()
                }
                port.isPanelVisible && !isLastEntry -> controller.popBackStack()
                else -> passBackEventDown()
            }
        }
        setupClicks()
        setupInsets(requireView())

        // Only SignedIn events are acted on; they pass their request code on to the port.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            signInViewModel.eventsFlow.collect {
                if (it is SignInViewEvent.SignedIn)
                    successfullyLogged(it.requestCode)
            }
        }
        // Panel events are handled only while the view is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            model.eventsFlow.collect {
                when (it) {
                    is UserPanelEvent.GoToSignIn -> goToSignIn(it.requestCode)
                    is UserPanelEvent.GoToSignUp -> goToSignUp(it.requestCode)
                    is UserPanelEvent.GoToUserAccount -> goToUserAccount(it.popOtherViews)
                    UserPanelEvent.ClearState -> signInViewModel.clearState()
                }
            }
        }
    }

    internal fun goToUserAccount(popOtherViews: Boolean) {
        // Any existing userAccountFragment entry and everything above it are popped first, so
        // repeated calls don't stack duplicate account screens.
        controller.popBackStack(R.id.userAccountFragment, true)
        controller.navigate(
            if (popOtherViews) R.id.actionToUserAccountPop
            else R.id.actionToUserAccount
        )
    }

    internal fun goToSignUp(code: RequestCode?) {
        controller.popBackStack(R.id.signUpFragment, true)
        // The request code may be null and is handed to the destination in its arguments bundle.
        controller.navigate(R.id.actionToSignedUp, RequestCode.inBundle(code))
    }

    internal fun goToSignIn(code: RequestCode?) {
        // Same pattern as sign-up: clear an old sign-in entry, then navigate with the code.
        controller.popBackStack(R.id.signInFragment, true)
        controller.navigate(R.id.actionToSignedIn, RequestCode.inBundle(code))
    }

    fun successfullyLogged(requestCode: String) {
        port.successfullyLoggedIn(requestCode)
    }
}
