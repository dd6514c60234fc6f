/*
 * Extension helpers resolve a relative path against a base directory and either read that file
 * whole as text or open it as a stream that the caller must close.
 */
@file:JvmName("TilesHttpRouterKt")

package pl.norririo.componentOfflineMap.server

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

internal fun File.getText(path: String): String {
    return File(this, path).readText()
}

internal fun File.open(path: String): InputStream {
    return FileInputStream(File(this, path))
}
