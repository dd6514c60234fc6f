package pl.norririo.framework.core_database.updater.models

import kotlinx.serialization.Serializable

// When the server's data last changed, in epoch seconds: the guide, the waste collection and the route network.
@Serializable
data class UpdateTimeModel(
    val lastModifiedTime: Long? = null,
    val lastModifiedTrashTime: Long? = null,
    val lastModifiedRouteTime: Long? = null,
)
