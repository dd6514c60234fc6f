/*
 * Lists the causes for which a map or style setup can fail.
 */
package pl.norririo.mapbox_engine.setup

enum class SetupFailureReason {
    NoInternetForMapboxStyle, Timeout
}
