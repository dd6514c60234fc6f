/*
 * Fills in the font file URL, font family name and font size string that BaseWebViewSettings
 * requires for WebView content.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

object WebViewSettings : BaseWebViewSettings() {
    override val WEB_VIEW_FONT_PATH: String = "file:///android_res/font/font_regular.ttf"
    override val WEB_VIEW_FONT: String = "Poppins_regular"
    override val WEB_VIEW_FONT_SIZE: String = "14px"
}
