/*
 * Declares how the sound and follow-camera navigation toggles are read and changed, each as a
 * boolean.
 */
package pl.norririo.library.navigationViewLibrary.preferences

interface UserNavigationPreferences {

    fun isSoundEnabled(): Boolean

    fun changeSoundSettings(enabled: Boolean)

    fun isFollowNavigationCameraEnabled(): Boolean

    fun changeIsFollowNavigationCamera(followNavigation: Boolean)

}
