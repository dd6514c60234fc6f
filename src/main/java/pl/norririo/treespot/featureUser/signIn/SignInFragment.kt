/*
 * Sign-in screen: it reads a login and password and sends them, with the request code from the
 * fragment arguments, to a view model that the login navigation graph shares. It then redraws
 * itself from that view model's state. onViewCreated wires the state observer, keyboard listener,
 * clicks, Enter key handling and text watchers. renderView is the only place where state reaches
 * the UI: it toggles progress and buttons, a general error text and per-field errors. Typing in
 * either field hides the general error, and the header and subtitle fade out while the soft
 * keyboard is open.
 */
package pl.norririo.treespot.featureUser.signIn

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignInBinding
import pl.norririo.treespot.featureUser.requestCode.getRequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

class SignInFragment : Fragment() {

    /**
     * Built on first access from the fragment's layoutInflater; onCreateView returns its root, so
     * every later setup step works on this same binding.
     */
    private val viewBinding: FragmentUserSignInBinding by lazyFragment { FragmentUserSignInBinding.inflate(layoutInflater) }

    // Scoped to the login navigation graph, so the view model is shared between its screens
    private val viewModel: SignInViewModel by createViewModelLazy(
        SignInViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.graph_login).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared elements arriving at this screen animate with the platform move transition.
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        setupClicks()
        setupPasswordKeyboard()
        setupTextChanged()
    }

    private fun setupViewModel() {
        // Bound to viewLifecycleOwner, so observation ends with this view and a recreated view
        // registers a fresh observer.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderView)
    }

    private fun setupTextChanged() {
        viewBinding.password.onTextChanged {
            // Any edit in either field hides the general error at once; per-field errors change
            // only when a new state is rendered.
            viewBinding.errorView.evanesceView()
        }
        viewBinding.userLogin.onTextChanged {
            viewBinding.errorView.evanesceView()
        }
    }

    private fun setupPasswordKeyboard() {
        // Enter on the password field submits the form and consumes the event. Checking
        // ACTION_DOWN makes one key press call signIn once, not again on the key-up event. Other
        // keys return false so normal typing goes on.
        viewBinding.password.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                signIn()
                true
            } else {
                false
            }
        }
    }

    private fun setupClicks() {
        viewBinding.signInButton.onClick {
            signIn()
        }
        viewBinding.toSignUpButton.onClick {
            goToSignUp()
        }
        viewBinding.forgotPasswordButton.onClick {
            findNavController().navigate(R.id.action_signInFragment_to_restorePasswordFragment)
        }
    }


    private fun signIn() {
        val login = viewBinding.userLogin.text.toString()
        val password = viewBinding.password.text.toString()
        // The request code is null when the fragment has no arguments.
        viewModel.signIn(login, password, arguments?.getRequestCode())
        // Hidden for both layouts, since either one may hold focus when sign-in starts.
        requireActivity().hideKeyboard(viewBinding.userLoginLayout)
        requireActivity().hideKeyboard(viewBinding.passwordLayout)
    }

    private fun setupKeyboardListener() {
        // Registered on the activity: opening the keyboard fades out the header and subtitle, and
        // closing it fades them back in.
        KeyboardVisibilityEvent.setEventListener(
            requireActivity()
        ) { isOpen ->
            try {
                if (isOpen) {
                    viewBinding?.accountHeader?.fadeOut(overdrawMargin = true)
                    viewBinding?.accountSubtitle?.fadeOut(overdrawMargin = true)
                } else {
                    viewBinding?.accountHeader?.fadeIn()
                    viewBinding?.accountSubtitle?.fadeIn()
                }
            } catch (e: Throwable) {

            }
        }
    }

    private fun goToSignUp() {
        // Each view is paired with its own transitionName so the destination can match shared
        // elements by those names.
        val extras = FragmentNavigatorExtras(
            viewBinding.signInButton to viewBinding.signInButton.transitionName,
            viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
            viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName
        )
        findNavController().navigate(R.id.actionToSignedUp, null, null, extras)
    }

    private fun renderView(state: SignInViewState) = with(viewBinding) {
        // With isLoading true, both navigation buttons are disabled and signInProgress replaces
        // signInButton; with false, the reverse.
        toSignUpButton.isEnabled = !state.isLoading
        forgotPasswordButton.isEnabled = !state.isLoading
        signInProgress.setVisibilityBoolean(state.isLoading)
        signInButton.setVisibilityBoolean(!state.isLoading)

        errorView.setVisibilityBoolean(state.error != null)
        // A null error leaves the text null and the view hidden.
        errorView.text = state.error?.getText(requireContext())

        // Only direct children of root that are TextInputLayout are checked. Each one's String tag
        // is the key for its entry in formErrors, and a layout without a String tag keeps its
        // current error.
        for (view in root.children.filterIsInstance<TextInputLayout>()) {
            val tag = view.tag as? String
            if(tag != null) view.error = state.formErrors.getFor(tag)
        }

    }
}
