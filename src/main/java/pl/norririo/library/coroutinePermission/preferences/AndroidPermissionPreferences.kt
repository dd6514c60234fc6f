/*
 * Records which permission names have been requested as one string set in SharedPreferences under
 * a fixed key; each check reads the whole set again.
 */
package pl.norririo.library.coroutinePermission.preferences

import android.content.SharedPreferences

class AndroidPermissionPreferences(
    private val sharedPreferences: SharedPreferences
) : PermissionPreferences {

    private val viewedMapsKey = "viewed_maps_key"

    override fun getAskedPermissions(): List<String> {
        // Any exception while reading gives an empty list instead of propagating.
        return runCatching {
            sharedPreferences.getStringSet(viewedMapsKey, HashSet())?.toMutableList()
        }.getOrNull() ?: emptyList()
    }

    override fun addAskedPermission(permission: String) {
        sharedPreferences.getStringSet(viewedMapsKey, HashSet())
            ?.toMutableSet()
            .also { it?.add(permission) }.also {
                sharedPreferences.edit()
                    .putStringSet(viewedMapsKey, it)
                    .apply()
            }
    }

    override fun wasAskedPermission(permission: String): Boolean {
        val permissions = getAskedPermissions()
        return permissions.contains(permission)
    }
}
