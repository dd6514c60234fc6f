package pl.norririo.library.location.request

/**
 * Possible location request accuracy levels
 */
enum class LocationRequestAccuracy { MAX_ACCURACY, BALANCED_ACCURACY, LOW_ACCURACY }
