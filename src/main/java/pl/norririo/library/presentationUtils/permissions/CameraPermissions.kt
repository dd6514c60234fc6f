/*
 * Declares one suspending request for camera permission that reports its outcome as a Boolean.
 */
package pl.norririo.library.presentationUtils.permissions

interface CameraPermissions {

    suspend fun getCameraPermission(): Boolean
}
