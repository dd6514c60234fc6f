/*
 * Merges the storage and camera contracts, so one implementation supplies all three suspending
 * permission checks.
 */
package pl.norririo.library.presentationUtils.permissions

interface Permissions : StoragePermissions, CameraPermissions
