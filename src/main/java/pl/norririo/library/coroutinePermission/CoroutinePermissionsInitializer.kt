/*
 * Uses a content provider only so that the permission helper is created when the app starts; all
 * of its data methods return null or 0.
 */
package pl.norririo.library.coroutinePermission

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** Sets up [CoroutinePermissions.instance] when the app starts (declared in the manifest). */
class CoroutinePermissionsInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        // checkNotNull fails at once if the provider has no context.
        CoroutinePermissions.initialize(checkNotNull(context))
        // Returning true tells the system the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
