/*
 * Shows the signed-in user's account screen, with points, avatar, login, a list of
 * point-acquisition events and a sign-out button. When the view is created, the list is set up
 * first, then the click handling, then the view model, so the list is initialized before any state
 * is submitted to it. The view model is asked to load history, and each observed state is drawn
 * into the binding. Signing out removes this screen and opens the sign-in screen.
 */
package pl.norririo.treespot.featureUser.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent
import pl.norririo.treespot.featureUser.account.points.PointAcquiredViewHolder
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState
import pl.norririo.treespot.featureUser.databinding.FragmentUserAccountBinding

class UserAccountFragment: Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater with no parent, so onCreateView returns a
     * root that is not yet attached to the container.
     */
    private val viewBinding: FragmentUserAccountBinding by lazyFragment {
        FragmentUserAccountBinding.inflate(layoutInflater)
    }

    private val model: UserAccountViewModel by viewModel()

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
        initializeList()
        initializeClicks()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        model.loadHistory()
        // History is requested before observing, and everything shown on screen arrives only
        // through stateData.
        model.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
    }

    private fun initializeClicks() {
        viewBinding.signOutButton.onClick {
            model.signOut()
            // Popping first keeps this signed-out account screen out of the back stack behind the
            // sign-in screen.
            findNavController().popBackStack()
            findNavController().navigate(R.id.signInFragment)
        }
    }

    private fun initializeList() {
        val viewHolderCreator = SimpleViewHolderManager<PointAcquiredEvent> { parent ->
            val view = layoutInflater.inflate(R.layout.row_acquired_points_event, parent, false)
            PointAcquiredViewHolder(view)
        }
        val layoutManager = LinearLayoutManager(requireContext())
        // Divider orientation follows the layout manager, which is vertical by default.
        val decoratorLayout = DividerItemDecoration(requireContext(), layoutManager.orientation)
        viewBinding.pointsAcquiredEventList.apply {
            initialize(
                viewHolderCreator,
                layoutManager,
            )
            addItemDecoration(decoratorLayout)
        }
    }

    private fun renderViewState(viewState: UserAccountViewState) {
        // Nothing is drawn while userData is null, so points and events also wait for a signed-in
        // user.
        viewState.userData?.also { userData ->
            viewBinding.userAccountPoints.renderPoints(viewState.points, true, false)
            userData.avatarPhoto.load(viewBinding.userAvatar).loadInto(viewBinding.userAvatar)
            viewBinding.usernameValue.setText(userData.login)
            // Submits a fresh mutable copy, so the list never holds the state's own list instance.
            viewBinding.pointsAcquiredEventList.submitList(viewState.pointAcquiredEvents.toMutableList())
        }
    }
}
