/*
 * Shows trash cans as clustered map points, with a search field that filters them through
 * TrashCanMapViewModel. The view model's state drives the progress indicator and the marker list.
 * Tapping a marker's info window navigates to the detail screen with that trash can's id.
 * `poiCreator` is built before the state observer and `load()` run, because `showSuccess` writes
 * to it.
 */
package pl.norririo.treespot.featureWasteCollection.map

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import kotlinx.android.synthetic.main.fragment_trash_can_map.*

import library.admistad.pl.map_library.Poi.PoiCreator

import pl.norririo.framework.wasteCollectionCommon.trashCan.TrashCan
import pl.norririo.framework.wasteCollectionCommon.trashCan.putTrashCanId
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showView
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.library.mvvm.architecture.viewModel.navGraphViewModel
import pl.norririo.treespot.featureWasteCollection.R

class TrashCanMapFragment : BaseMapFragment() {

  override val baseMapLayoutId = R.layout.fragment_trash_can_map
  /**
   * Because the view model is scoped to the feature_trash_can_map nav graph, every destination in
   * that graph shares one instance.
   */
  private val viewModel by navGraphViewModel<TrashCanMapViewModel>(R.id.feature_trash_can_map)
  private lateinit var poiCreator: PoiCreator<TrashCanPoi>

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    val adapter = TrashCanInfoWindowAdapter(requireContext())

    poiCreator = PoiCreator(
        mapView,
        requireContext(),
        adapter,
        5,
        onInfoWindowClickListener = { item, _ ->
          findNavController().navigate(
              R.id.action_trashCanMapFragment_to_feature_trash_can_detail,
              Bundle().putTrashCanId(item.item.id)
          )
        },
        iconGenerator = TrashCanIconGenerator(requireContext())
    )


    // Every text change toggles the clear icon and sends the current text to the view model as the
    // query.
    trash_can_map_search.onTextChanged {
      if (it.isEmpty())
        trash_can_map_clear_icon.hideView()
      else
        trash_can_map_clear_icon.showView()
      viewModel.query(it)
    }

    // Setting empty text fires the listener above, which hides the icon and queries with an empty
    // string.
    trash_can_map_clear_icon.onClick {
      trash_can_map_search.setText("")
    }
    viewModel.viewStateLiveData.observeSkipNull(
        viewLifecycleOwner,
        this::renderView
                                               )
    // The observer is registered before loading starts, so the states emitted by `load` reach
    // `renderView`.
    viewModel.load()
  }

  private fun renderView(viewState: TrashCanMapViewState) {
    // The flags are checked in order, so loading wins over error and error wins over success. If
    // no flag is set, the screen is left unchanged.
    when {
      viewState.showLoading -> showLoading()
      viewState.showError -> showError()
      viewState.showSuccess -> showSuccess(viewState.trashCans)
    }
  }

  private fun showLoading() {
    trash_can_map_progress.showView()
  }

  /**
   * Only the progress indicator is hidden here; markers from an earlier success stay on the map.
   */
  private fun showError() {
    trash_can_map_progress.hideView()
  }

  private fun showSuccess(trashCans: List<TrashCan>) {
    trash_can_map_progress.hideView()
    // The list position becomes the POI's first argument, so the third trash can is created with
    // index 2.
    poiCreator.items = trashCans.mapIndexed { index, trashCan -> TrashCanPoi(index, trashCan) }
    // The camera is fitted to every trash can position with 28dp of padding.
    zoomToPoints(
        CameraPositionUpdate.ToPointList(
            trashCans.map { it.position },
            dip(28),
            true
                                        )
                )
  }
}
