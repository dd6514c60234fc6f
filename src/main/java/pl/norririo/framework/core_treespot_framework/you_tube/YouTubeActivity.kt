/*
 * Shows one video: it reads the URL extra from the launching intent and hands it to the layout's
 * YouTubeView, bound to this activity's lifecycle.
 */
package pl.norririo.framework.core_treespot_framework.you_tube

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.library.android_utils_library.URL

class YouTubeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube)

        // If the extras bundle or the URL is missing, this falls back to an empty string instead
        // of failing.
        val url = intent.extras?.URL ?: ""

        findViewById<YouTubeView>(R.id.you_tube_view).load(lifecycle, url)
    }

}
