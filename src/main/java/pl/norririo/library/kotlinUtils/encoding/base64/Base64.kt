package pl.norririo.library.kotlinUtils.encoding.base64

import java.util.Base64

/**
 * URL-safe Base64 of these bytes, without padding.
 */
fun ByteArray.getBase64UrlEncoded(): String = Base64.getUrlEncoder().withoutPadding().encodeToString(this)
