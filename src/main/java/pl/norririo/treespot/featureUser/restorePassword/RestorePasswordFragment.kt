/*
 * Runs a restore-password screen. The send button passes the typed email to a view model that is
 * shared across the login navigation graph. The fragment renders the view model's events as error
 * or success text and its loading state as a progress bar. Typing in the email field hides both
 * messages. Listeners and observers are attached in onViewStateRestored, after the view has been
 * created.
 */
package pl.norririo.treespot.featureUser.restorePassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentRestorePasswordBinding

internal class RestorePasswordFragment : Fragment() {

    //region VIEW BINDING
    private val viewBinding by lazyFragment {
        FragmentRestorePasswordBinding.inflate(layoutInflater)
    }
    //endregion

    //region VIEW MODEL
    // Scoped to the login navigation graph, created through Koin
    private val viewModel: RestorePasswordViewModel by createViewModelLazy(
        RestorePasswordViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.graph_login).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater and container arguments are not used; the view comes from the lazily
        // inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The text is passed as typed, and the fragment does no validation of its own; the
        // EmptyEmail event is shown when the view model sends it.
        viewBinding.sendButton.onClick { viewModel.restorePassword(viewBinding.email.text.toString()) }
        viewBinding.email.onTextChanged {
            viewBinding.errorView.hideView()
            viewBinding.successView.hideView()
        }
        setupViewModel()
    }

    private fun setupViewModel() {
        // The collector lives in the view lifecycle scope and runs only while that lifecycle is at
        // least CREATED. A recreated view therefore starts a fresh collector instead of writing to
        // an old binding.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.eventsFlow.collect{
                when (it) {
                    RestorePasswordViewEvent.EmptyEmail -> {
                        viewBinding.errorView.showView()
                        viewBinding.errorView.setText(getString(R.string.email_field_cannot_be_empty))
                    }
                    is RestorePasswordViewEvent.ErrorText -> {
                        viewBinding.errorView.showView()
                        viewBinding.errorView.setText(it.message)
                    }
                    RestorePasswordViewEvent.Error -> {
                        viewBinding.errorView.showView()
                        viewBinding.errorView.setText(getString(R.string.error_occurred))
                    }
                    RestorePasswordViewEvent.SentSuccessfully -> {
                        viewBinding.successView.showView()
                        viewBinding.successView.setText(getString(R.string.sending_completed))
                    }
                }
            }
        }
        viewModel.loadingLiveData.observeSkipNull(viewLifecycleOwner) {
            // Starting a request clears any earlier error or success message, so only the new
            // result is shown when the next event arrives.
            if (it) {
                viewBinding.sendProgress.showView()
                viewBinding.errorView.hideView()
                viewBinding.successView.hideView()
            } else {
                viewBinding.sendProgress.hideView()
            }
        }
    }
}
