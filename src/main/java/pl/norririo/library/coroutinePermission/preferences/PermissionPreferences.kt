/*
 * Contract for tracking which permission names have already been requested.
 */
package pl.norririo.library.coroutinePermission.preferences

interface PermissionPreferences {
    fun getAskedPermissions(): List<String>
    fun addAskedPermission(permission: String)
    fun wasAskedPermission(permission: String): Boolean
}
