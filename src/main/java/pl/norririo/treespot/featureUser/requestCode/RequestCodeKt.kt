/*
 * Stores and reads a RequestCode's raw string in a Bundle under one fixed private key.
 */
@file:JvmName("RequestCodeKt")

package pl.norririo.treespot.featureUser.requestCode

import android.os.Bundle

private val key = "LOGIN_REQUEST_CODE"


fun Bundle.putRequestCode(requestCode: RequestCode) {
    putString(key, requestCode.rawValue)
}

fun Bundle.getRequestCode(): RequestCode? {
    // A missing key yields null rather than a code.
    return getString(key)?.let(::RequestCode)
}
