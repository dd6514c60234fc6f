/*
 * Builds a square reaching margin pixels each way from a point; for example, point (10,20) with
 * margin 5 gives left 5, top 15, right 15, bottom 25.
 */
package pl.norririo.mapbox_engine.touchMargin

import android.graphics.PointF
import android.graphics.RectF

internal class TouchMarginRect(pointF: PointF, pixelMargin: Int) : RectF(
    pointF.x - pixelMargin,
    pointF.y - pixelMargin,
    pointF.x + pixelMargin,
    pointF.y + pixelMargin
)
