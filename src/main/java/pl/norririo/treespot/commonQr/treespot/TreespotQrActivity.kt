/*
 * Turns a scanned code into one listener call. openQrCodes asks for the camera permission, scans,
 * parses the text into a TreespotCode and passes it to openCode. openCode picks the listener
 * method by the code's kind and, for an item id, by the item's type from the repository.
 * Subclasses supply the listener.
 */
package pl.norririo.treespot.commonQr.treespot

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import qrScanner.QrCodeScanner

/** An activity that reads a treespot QR code with the camera and hands its item or page to [listener]. */
abstract class TreespotQrActivity : AppCompatActivity() {

    abstract val listener: TreespotQrListener

    private val guideTypeRepository: GuideTypeRepository by inject()

    fun openQrCodes() {
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            // Without the permission, no scan starts and the listener is told instead.
            if (!CoroutinePermissions.getInstance().request(Manifest.permission.CAMERA)) {
                listener.noCameraPermission()
                return@launch
            }
            // When the scanner returns null, nothing is opened.
            QrCodeScanner.scan(this@TreespotQrActivity)?.let { openCode(TreespotCode.from(it)) }
        }
    }

    suspend fun openCode(code: TreespotCode) {
        when (code) {
            is TreespotCode.Id -> when (guideTypeRepository.getType(code.itemId)) {
                CategoryType.PLACE -> listener.openPlaceDetail(code.itemId)
                CategoryType.EVENT -> listener.openEventDetail(code.itemId)
                CategoryType.TRIP -> listener.openTripDetail(code.itemId)
                CategoryType.ARTICLE -> listener.openArticleDetail(code.itemId)
                // An item id whose type is ERROR is reported the same way as a code that could not
                // be parsed.
                CategoryType.ERROR -> listener.unknownCode(code)
            }
            is TreespotCode.Url -> listener.openWebsite(code.url)
            TreespotCode.Unknown -> listener.unknownCode(code)
        }
    }
}
