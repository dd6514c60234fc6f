/*
 * Holds the colors and the diameter in dp for cluster icons; Default uses every default value.
 */
package pl.norririo.android_map_engine.clustering

import android.graphics.Color

data class ClusterIconStyle(
    val backgroundColor: Int = Color.WHITE,
    val textColor: Int = Color.BLACK,
    val strokeColor: Int = Color.BLACK,
    val dpSize: Float = 35f
) {

    companion object {
        val Default = ClusterIconStyle()

    }

}
