/*
 * Builds map pin bitmaps. createMbrPin shrinks a category image, clips it to a circle with
 * cropCircleImage, and draws it over a copy of the receiver pin.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path

/**
 * Keeps only the pixels inside a circle at the image centre whose radius is half the shorter side;
 * the rest stay transparent. For a 100x60 image, that is radius 30 at (50,30).
 */
fun Bitmap.cropCircleImage(): Bitmap {
    fun min(a: Int, b: Int) = if (a <= b) a else b

    val width = width
    val height = height
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val path = Path()
    path.addCircle(
        (width / 2).toFloat(),
        (height / 2).toFloat(),
        min(width / 2, height / 2).toFloat(),
        Path.Direction.CCW
    )
    val canvas = Canvas(output)
    canvas.clipPath(path)
    canvas.drawBitmap(this, 0f, 0f, null)
    return output
}

fun Bitmap.createMbrPin(categoryImg: Bitmap): Bitmap {
    // Makes a square of width/1.65 pixels. For a 110-wide pin, that is 66 wide, placed at x = 55 -
    // 33 = 22 and at 15% of the height.
    val scaledBitmap = Bitmap.createScaledBitmap(
        categoryImg, (width / 1.65).toInt(), (width / 1.65).toInt(),
        false
    )
    val circleScaledBitmap = scaledBitmap.cropCircleImage()
    val result = Bitmap.createBitmap(width, height, config)
    val dispX = width / 2.0 - circleScaledBitmap.width / 2.0
    val dispY = height * 0.15f
    val canvas = Canvas(result)
    // The pin goes down first so that the circle lies on top of it.
    canvas.drawBitmap(this, 0f, 0f, null)
    canvas.drawBitmap(circleScaledBitmap, dispX.toFloat(), dispY, null)

    return result
}
