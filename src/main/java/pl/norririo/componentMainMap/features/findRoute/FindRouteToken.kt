/*
 * Derives the request token used by CacheRouteFinder as a lowercase hex MD5 digest, so the token
 * stays the same for every request within one UTC day.
 */
package pl.norririo.componentMainMap.features.findRoute

import java.security.MessageDigest
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.norririo.framework.core.init.Core

class FindRouteToken {

  // MD5 of the app id followed by the UTC date
  fun from(time: Instant): String {
    return createMD5Hash(Core.APP_ID + yearMonthDayString(time))
  }

  private fun yearMonthDayString(time: Instant): String {
    val localDateTime = time.toLocalDateTime(TimeZone.UTC)
    // Fields are not zero-padded, so month 3, day 7 ends in _3_7.
    return "${localDateTime.year}_${localDateTime.monthNumber}_${localDateTime.dayOfMonth}"
  }

  private fun toHex(bytes: ByteArray): String {
    // %02x treats each byte as unsigned, so -1 becomes ff, and the 16-byte digest yields 32
    // characters.
    return bytes.joinToString("") { "%02x".format(it) }
  }

  private fun createMD5Hash(password: String): String {
    val md = MessageDigest.getInstance("MD5")
    md.update(password.toByteArray())
    val digest = md.digest()
    return toHex(digest)
  }
}
