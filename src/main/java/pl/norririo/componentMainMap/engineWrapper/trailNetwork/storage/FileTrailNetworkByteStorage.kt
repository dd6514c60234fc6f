/*
 * Keeps one byte array in a single fixed file inside an app-internal "trailNetwork" directory. get
 * returns the saved bytes, or null when nothing has been written yet, and each save replaces the
 * whole previous content.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.storage

import android.content.Context
import java.io.File
import pl.norririo.library.file_manager_library.AndroidFileProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage

class FileTrailNetworkByteStorage(val context: Context) : TrailNetworkByteStorage {

    private val fileName = "network.binary"

    private val provider = AndroidFileProvider.Internal(context, File("trailNetwork"))
    private val providerDir = File(provider.path)
    private val cacheFile = File(providerDir, fileName)

    override fun get(): ByteArray? {
        return if (cacheFile.exists()) cacheFile.readBytes() else null
    }

    override fun save(byteArray: ByteArray) {
        // Creates the directory first, because writeBytes throws if the parent directory is
        // missing.
        cacheFile.parentFile?.mkdirs()
        cacheFile.writeBytes(byteArray)
    }
}
