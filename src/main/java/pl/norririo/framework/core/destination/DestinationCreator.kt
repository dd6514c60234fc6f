package pl.norririo.framework.core.destination

import android.os.Bundle
import android.os.Parcelable

// A screen of the app's navigation graph, with its arguments.
data class Destination(val id: Int, val bundle: Bundle?)

// Handed to the app's activity in its launch extras: the screens to open, in order.
interface DestinationCreator : Parcelable {
    fun navigate(): List<Destination>
}

private const val DESTINATION_CREATOR_KEY = "destinationCreator"

fun getDestinationCreator(bundle: Bundle): DestinationCreator? =
    bundle.getParcelable(DESTINATION_CREATOR_KEY)
