/*
 * Reads a whole input stream into memory as a byte array by copying it through a
 * ByteArrayOutputStream in 4096-byte chunks, without closing the input.
 */
package pl.norririo.google_engine.tile.url

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

class TileStreamUtils {
    companion object {
        fun loadTile(input: InputStream): ByteArray {
            val stream = ByteArrayOutputStream()
            readBytesToLong(input, stream)
            return stream.toByteArray()
        }

        private fun readBytesToLong(input: InputStream, output: OutputStream) =
            input.copyTo(output, 4096)
    }
}
