/*
 * A ContentProvider that Android creates at app start, before Application.onCreate, and whose
 * onCreate stores the application context in a static field. Each of its data methods returns null
 * or 0.
 */
package pl.norririo.library.userAccountLibrary

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/** Keeps the application context for the account's storages when the app starts (declared in the manifest). */
class UserAccountContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Keeps applicationContext rather than the provider's own context.
        appContext = checkNotNull(context).applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * getAppContext throws UninitializedPropertyAccessException if it is called before this
         * provider's onCreate has run.
         */
        private lateinit var appContext: Context

        fun getAppContext(): Context = appContext
    }
}
