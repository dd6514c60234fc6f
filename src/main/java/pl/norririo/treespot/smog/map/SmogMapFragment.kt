/*
 * Shows measuring stations as markers on a map and moves the camera to frame them. After view
 * state is restored, the fragment attaches itself to the injected presenter, starts it, and wires
 * the user-location marker and button to a view model. The presenter is released again in
 * onDestroyView. showStations wraps the station data for a lazily built marker creator and then
 * updates the camera. The loading, error and dialog callbacks do nothing.
 */
package pl.norririo.treespot.smog.map

import android.os.Bundle

import com.google.android.gms.maps.model.LatLng

import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.Poi.PoiCreator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.SmogView
import pl.norririo.treespot.smog.list.SmogListPresenter
import pl.norririo.treespot.smog.models.MesureStationDetail
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class SmogMapFragment : BaseMapFragment(), SmogView {
    val presenter: SmogListPresenter by inject()
    override val layoutId = R.layout.empty_layout
    override val baseMapLayoutId: Int = R.layout.base_map_layout

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Attach this fragment as the presenter's view before begin, so the presenter has a view
        // to report to.
        presenter.startPresenter(this)
        presenter.begin()
        setupUserLocation()
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * get the same instance.
     */
    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()

    private fun setupUserLocation() {
        prepareUserLocationPosition(userLocationViewModel)
        prepareUserLocationButton(
            requireView().findViewById<UserLocationButton>(R.id.location_button),
            userLocationViewModel
        )
    }

    /**
     * Built on first use because it needs mapView and a context, which exist only once the view is
     * created.
     */
    private val poiCreator: PoiCreator<ViewMesureStationDetail> by lazy {
        PoiCreator(
            mapView,
            requireContext(),
            SmogInfoAdapter(requireContext()),
            iconGenerator = SmogIconGenerator(requireContext())
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.endPresenter()
    }

    override fun showStations(details: List<MesureStationDetail>) {
        val viewDetails = details.map { ViewMesureStationDetail(it) }
        // Each station becomes exactly one marker item, in the same order.
        poiCreator.items = viewDetails

        val cameraUpdateCreator = TreespotApplication.cameraUpdateCreator
        // Move the camera so that all stations are visible
        mapView.runOnMap {
            it.safeUpdate(
                cameraUpdateCreator.getCameraUpdate(
                    10,
                    details.map { detail -> LatLng(detail.latitude, detail.longitude) }),
                true
            )
        }
    }

    override fun showLoading() {
    }

    override fun showError(error: String) {
    }

    override fun showDialog() {
    }

    override fun prepareDialog(data: List<MesureStationDetail>) {
    }
}
