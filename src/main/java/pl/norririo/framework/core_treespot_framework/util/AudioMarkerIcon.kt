package pl.norririo.framework.core_treespot_framework.util

import androidx.annotation.DrawableRes

// The marker that points with an audio guide show on the map.
sealed class AudioMarkerIcon {
    data class Icon(@DrawableRes val drawable: Int) : AudioMarkerIcon()
}
