/*
 * Holds the averaged air-quality reading, with the JSON key color read into colorHex.
 */
package pl.norririo.treespot.smog.models

import com.squareup.moshi.Json

data class AverageSmog(
    @Json(name = "color") var colorHex: String,
    var name: String,
    var averagePollutionLevel: String,
    var averageIndex: Long
)
