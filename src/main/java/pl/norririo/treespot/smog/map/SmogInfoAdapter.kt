/*
 * Supplies the info window for a clustered station marker by filling one cached layout with the
 * station's name, a tinted air-state icon, the index value, a kilometre distance and the air-state
 * name. The view is inflated on first use, and that same instance is refilled and returned for
 * every marker.
 */
package pl.norririo.treespot.smog.map

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import pl.norririo.treespot.smog.R
import pl.norririo.treespot.smog.hexToColor
import pl.norririo.treespot.smog.viewModels.ViewMesureStationDetail

class SmogInfoAdapter(context: Context) : AbstractClusterInfoAdapter<ViewMesureStationDetail>(context) {

    private var view: View? = null

    override fun getInfoWindow(marker: Marker, item: ViewMesureStationDetail?): View? {
        if(view == null)
            view = layoutInflater.inflate(R.layout.base_row_info_adapter, null)

        // This local copy shadows the nullable field, so the rest of the method needs no null
        // checks.
        val view = view!!
        // With a null item the view is returned as it was last filled, or blank on first use.
        if (item != null){
            val mesureStationDetail = item.mesureStationDetail

            view.findViewById<TextView>(R.id.parent_title).text = item.mesureStationDetail.name

            val color = hexToColor(mesureStationDetail.airState.colorHex)
            view.findViewById<TextView>(R.id.parent_title).text = mesureStationDetail.name

            view.findViewById<ImageView>(R.id.imageView).setColorFilter(color)
            view.findViewById<TextView>(R.id.row_smog_value).text = mesureStationDetail.airState.airQualityIndex.toInt().toString()

            // Distance is shown in whole kilometres and hidden below 1 km
            val distanceToList = mesureStationDetail.updateAndGetDistance()
            // For example, 3200 gives "3km", and anything under 1000 gives 0 and hides the field.
            val distanceToText = (distanceToList.toInt()/1000)
            if(distanceToText != 0){
                view.findViewById<TextView>(R.id.parent_distance).text = distanceToText.toString() + "km"
                view.findViewById<TextView>(R.id.parent_distance).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.parent_distance).visibility = View.GONE
            }

            view.findViewById<TextView>(R.id.row_smog_info).text = mesureStationDetail.airState.name
        }
        return view
    }

    override fun getInfoContents(marker: Marker, itemFromMarker: ViewMesureStationDetail?): Nothing? {
        return null
    }
}
