// STAND-IN of the camera QR code scanner (a device that can't run here). Scanning gives the code that a
// test put in front of the "camera" with `show`, or nothing when none was shown; each code is read once.
package qrScanner

import android.app.Activity

object QrCodeScanner {
    private var shownCode: String? = null

    fun show(code: String) {
        shownCode = code
    }

    suspend fun scan(activity: Activity): String? = shownCode.also { shownCode = null }
}
