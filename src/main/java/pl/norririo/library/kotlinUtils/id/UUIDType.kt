/*
 * Wraps a UUID as an abstract typed identifier that prints as the UUID's standard string and
 * orders by the UUID's own comparison.
 */
package pl.norririo.library.kotlinUtils.id

import java.util.UUID

import okio.Buffer

import pl.norririo.library.kotlinUtils.encoding.base64.getBase64UrlEncoded

abstract class UUIDType(protected val rawValue: UUID) : Comparable<UUIDType> {

    fun asString(): String {
        return rawValue.toString()
    }

    fun asUuid(): UUID {
        return rawValue
    }

    fun toShortenedUrl(): String {
        // Writes the high 64 bits and then the low 64 bits, each big-endian, into 16 bytes, then
        // Base64 URL-encodes those bytes.
        return Buffer().writeLong(rawValue.mostSignificantBits).writeLong(rawValue.leastSignificantBits).readByteArray().getBase64UrlEncoded()
    }

    override fun toString(): String {
        return asString()
    }

    override fun compareTo(other: UUIDType): Int {
        return rawValue.compareTo(other.rawValue)
    }
}
