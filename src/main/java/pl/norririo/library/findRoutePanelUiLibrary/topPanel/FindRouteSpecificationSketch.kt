/*
 * Draft list of route points being edited; it becomes a final specification only with two or more
 * points and no incorrect ones.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

data class FindRouteSpecificationSketch(
    val points: List<FindRouteSketchPoint>,
    val incorrectPoints: Int
) {
    fun isEmpty() = points.isEmpty()
    fun asFinalSpecification(): FindRouteSpecification? {
        if (points.size < 2) return null
        if (incorrectPoints > 0) return null
        // Returns null rather than an exception if construction fails.
        return runCatching {
            FindRouteSpecification(points = points.map { it.findRoutePoint })
        }.getOrNull()
    }
}
