/*
 * Opens the app's own store page, built from packageName, by starting an ACTION_VIEW intent.
 */
package pl.norririo.library.appReviewUiLibrary.extension

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.openRating() {
	val uri = Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
	val goToMarket = Intent(Intent.ACTION_VIEW, uri)
	startActivity(goToMarket)
}
