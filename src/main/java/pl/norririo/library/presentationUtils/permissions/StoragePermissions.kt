/*
 * Splits photo storage access into separate read and write requests, each suspending and returning
 * a Boolean.
 */
package pl.norririo.library.presentationUtils.permissions

interface StoragePermissions {

    suspend fun getPermissionForReadingPhotoStorage(): Boolean

    suspend fun getPermissionForWritingToPhotoStorage(): Boolean
}
