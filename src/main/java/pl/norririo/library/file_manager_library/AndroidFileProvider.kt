package pl.norririo.library.file_manager_library

import android.content.Context
import java.io.File

/** A directory of the app's own, given by its [path]. */
sealed class AndroidFileProvider(val path: String) {

    /** [directory] inside the app's internal files. */
    class Internal(context: Context, directory: File) :
        AndroidFileProvider(File(context.filesDir, directory.path).path)

    /** [directory] inside the app's private external files, or its external cache when [cache]. */
    class PrivateExternal(context: Context, cache: Boolean, directory: File) :
        AndroidFileProvider(
            File(if (cache) context.externalCacheDir else context.getExternalFilesDir(null), directory.path).path
        )
}
