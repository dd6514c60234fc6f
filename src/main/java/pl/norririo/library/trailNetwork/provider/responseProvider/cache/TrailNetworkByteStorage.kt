/*
 * Raw byte persistence for a single encoded response; get returns null when nothing is saved.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.cache

interface TrailNetworkByteStorage {
    fun get(): ByteArray?
    fun save(byteArray: ByteArray)
}
