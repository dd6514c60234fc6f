/*
 * Stores four on/off flags in a shared-preferences file through BoolPref delegates. Each flag is
 * keyed by a companion constant and reads false until it is written. Every instance uses the
 * application-wide context, so a fresh instance can be created wherever a flag is needed.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences : Preferences(
    fileName = "APPLICATION_PREFERENCES",
    context = TreespotApplication.application
) {

    var wasTutorialSeen by BoolPref(
        key = SEGMENT_CLICK_TUTORIAL,
        defValue = false
    )

    var wasFirstTimeRun by BoolPref(
        key = WAS_FIRST_RUN,
        defValue = false
    )

    var highContrastEnabled by BoolPref(
        key = HIGH_CONTRAST_MODE,
        defValue = false
    )

    var mapZoomButtonsVisibility by BoolPref(
        key = MAP_ZOOM_BUTTONS_VISIBILITY,
        defValue = false
    )

    companion object {
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
        const val HIGH_CONTRAST_MODE = "HIGH_CONTRAST_MODE"
        const val MAP_ZOOM_BUTTONS_VISIBILITY = "MAP_ZOOM_BUTTONS_VISIBILITY"
        // Unlike the constants above, this is a plain number rather than a preference key, and no
        // delegate reads or writes it.
        val audioGuideTripId = 23
    }

}
