package pl.norririo.componentMainMap.configuration

import kotlinx.serialization.Serializable

/** When the trail network shipped in the assets was last changed on the server (epoch seconds). */
@Serializable
class TrailNetworkUpdateTimeModel(val lastModifiedTime: Long)
