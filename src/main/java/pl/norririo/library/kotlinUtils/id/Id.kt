/*
 * Builds a version 4 UUID string from 16 bytes drawn from the given Random.
 */
package pl.norririo.library.kotlinUtils.id

import java.util.UUID
import kotlin.random.Random

/**
 * A new random (version 4) UUID as text, drawn from [random].
 */
@JvmName("idFrom")
fun id(random: Random): String = random.id()

fun Random.id(): String {
    val bytes = nextBytes(16)
    // Setting the high nibble of byte 6 to 4 marks version 4; the top two bits of byte 8, set to
    // 10, mark the standard variant.
    bytes[6] = (bytes[6].toInt() and 0x0f or 0x40).toByte()
    bytes[8] = (bytes[8].toInt() and 0x3f or 0x80).toByte()
    val high = bytes.take(8).fold(0L) { value, byte -> value shl 8 or (byte.toLong() and 0xff) }
    val low = bytes.drop(8).fold(0L) { value, byte -> value shl 8 or (byte.toLong() and 0xff) }
    return UUID(high, low).toString()
}
