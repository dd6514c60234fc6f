package library.admistad.pl.map_library.ControlledMapView

import android.content.Context

/** The attribution that OpenStreetMap tiles require. */
class OsmLabel(context: Context) :
    MapProviderLabel("© <a href=\"https://www.openstreetmap.org/copyright\">OpenStreetMap</a>", context)
