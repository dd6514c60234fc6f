package pl.norririo.treespot.guideCommon.cumulativeMap

import kotlinx.serialization.Serializable

// How the main map opens: where its camera goes and what it loads.
@Serializable
data class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    val loadPolicies: List<CumulativeMapLoadPolicy>
) {
    companion object {
        // All places and trips, the camera over the route network.
        fun createDefault(padding: Int) = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToRouteNetwork(padding, false),
            listOf(CumulativeMapLoadPolicy.Places(), CumulativeMapLoadPolicy.Trip())
        )
    }
}
