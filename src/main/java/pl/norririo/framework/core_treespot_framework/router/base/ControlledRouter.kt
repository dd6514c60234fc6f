package pl.norririo.framework.core_treespot_framework.router.base

// The router over the guide's route network: which trips run along which route segments.
interface ControlledRouter {

    // True once the network has been read
    val isAlive: Boolean

    // Reads the network if it hasn't been read yet
    suspend fun start()

    suspend fun getStyledMap(): StyledRouteMap
}
