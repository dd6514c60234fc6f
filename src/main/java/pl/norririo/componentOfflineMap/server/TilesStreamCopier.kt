/*
 * Holds an input stream and, when invoked, copies all its remaining bytes into the given output
 * stream without closing either.
 */
package pl.norririo.componentOfflineMap.server

import java.io.InputStream
import java.io.OutputStream

internal class TilesStreamCopier(
    private val input: InputStream,
) {
    suspend operator fun invoke(output: OutputStream) {
        input.copyTo(output)
    }
}
