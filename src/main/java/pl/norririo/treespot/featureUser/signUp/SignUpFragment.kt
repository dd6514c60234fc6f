/*
 * Runs the sign-up screen: it collects login, password, confirmation and email, passes them to a
 * view model shared across the login navigation graph, and renders that model's state back into
 * the form. onViewCreated wires everything. stateData drives the loading indicator, the general
 * error and the per-field errors. eventsFlow reports a completed login, which opens the account
 * through the user panel. Field errors reach their TextInputLayouts by matching each layout's
 * String tag, and typing in a field clears that field's error.
 */
package pl.norririo.treespot.featureUser.signUp

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

class SignUpFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentUserSignUpBinding.inflate(layoutInflater) }
    private val userPanelProvider: UserPanelProvider by ParentActivityDelegate()

    val userLoginText get() = viewBinding.userLogin.text.toString()
    val passwordText get() = viewBinding.password.text.toString()
    val confirmPasswordText get() = viewBinding.confirmPassword.text.toString()
    val emailText get() = viewBinding.email.text.toString()

    // Scoped to the login navigation graph so it is shared across its fragments
    private val viewModel: SignUpViewModel by createViewModelLazy(
        SignUpViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.graph_login).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The platform move transition lets views shared with the previous screen by transition
        // name animate into place when this fragment enters.
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the super call is ignored, and the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers use the view lifecycle, so they stop with this fragment's view rather
        // than with the fragment itself.
        setupViewModel()
        setupKeyboardListener()

        viewBinding.signUpButton.onClick {
            signUp()
        }
        viewBinding.toSignInButton.onClick {
            goToSignIn()
        }

        // Pressing Enter in the email field submits the form. Only ACTION_DOWN is handled, so one
        // key press calls signUp once rather than on both down and up, and returning true consumes
        // the event.
        viewBinding.email.setOnKeyListener { _, keyCode, keyEvent ->
            if ((keyEvent.action == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                signUp()
                true
            } else {
                false
            }
        }

        // Editing a field clears only that field's error, by setting it to an empty string. The
        // next renderView call may set the error again.
        viewBinding.userLogin.onTextChanged { viewBinding.userLoginLayout.error = "" }
        viewBinding.password.onTextChanged { viewBinding.passwordLayout.error = "" }
        viewBinding.confirmPassword.onTextChanged { viewBinding.confirmPasswordLayout.error = "" }
        viewBinding.email.onTextChanged { viewBinding.emailLayout.error = "" }
    }

    // Hides the header texts while the soft keyboard is open
    private fun setupKeyboardListener() {
        // The listener is registered on the host activity. goneOnEnd collapses the headers so the
        // form has more room while typing.
        KeyboardVisibilityEvent.setEventListener(requireActivity(),
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    if (isOpen) {
                        viewBinding.accountHeader.fadeOut(goneOnEnd = true)
                        viewBinding.accountSubtitle.fadeOut(goneOnEnd = true)
                    } else {
                        viewBinding.accountHeader.fadeIn()
                        viewBinding.accountSubtitle.fadeIn()
                    }
                }
            })
    }

    private fun setupViewModel() {
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { renderView(it) }
        // launchWhenResumed suspends collection whenever the fragment is not resumed. Only
        // LoggedIn is acted on, and any other event is ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.eventsFlow.collect { viewEvent ->
                if (viewEvent == SignUpViewEvent.LoggedIn) {
                    userPanelProvider.userPanel.openAccount()
                }
            }
        }
    }

    private fun goToSignIn() {
        // The sign-up button and the login and password layouts are paired with their transition
        // names, so they animate as shared elements into the sign-in screen.
        findNavController().navigate(
            R.id.actionToSignedIn,
            null,
            null,
            FragmentNavigatorExtras(
                viewBinding.signUpButton to viewBinding.signUpButton.transitionName,
                viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
                viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName
            )
        )
    }

    private fun signUp() {
        // The raw field text is sent as typed, and the outcome comes back through stateData and
        // eventsFlow.
        viewModel.signUp(
            userLoginText,
            passwordText,
            confirmPasswordText,
            emailText
        )
    }

    private fun renderView(viewState: SignUpViewState) {
        // While loading, the progress indicator replaces the sign-up button and the sign-in link
        // is disabled, so neither a second submit nor navigation can start mid-request.
        viewBinding.toSignInButton.isEnabled = !viewState.isLoading
        viewBinding.signUpProgress.setVisibilityBoolean(viewState.isLoading)
        viewBinding.signUpButton.setVisibilityBoolean(!viewState.isLoading)
        viewBinding.errorView.setVisibilityBoolean(viewState.error != null)
        // The error view is visible only when error is non-null, and its text is resolved against
        // the current context.
        viewBinding.errorView.text = viewState.error?.getText(requireContext())

        // Only direct children of the root are scanned, and any layout without a String tag is
        // skipped. For example, a layout tagged "email" gets whatever formErrors.getFor("email")
        // returns.
        viewBinding.root.children.filterIsInstance<TextInputLayout>().forEach { view ->
            (view.tag as? String)?.let { key ->
                view.error = viewState.formErrors.getFor(key)
            }
        }
    }
}
