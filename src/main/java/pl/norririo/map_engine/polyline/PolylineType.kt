/*
 * The styles a polyline can take; Normal and Dotted each carry one flag with a default.
 */
package pl.norririo.map_engine.polyline

sealed class PolylineType {
    class Normal(val above: Boolean = false) : PolylineType()
    class Dotted(val spread: Boolean = true) : PolylineType()
    object Dashed : PolylineType()
    object Squared : PolylineType()
}
