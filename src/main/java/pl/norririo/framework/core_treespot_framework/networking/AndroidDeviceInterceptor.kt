/*
 * Sets fixed identifying headers on a Ktor client's default request builder.
 */
package pl.norririo.framework.core_treespot_framework.networking

import android.os.Build
import io.ktor.client.plugins.DefaultRequest.DefaultRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.language.LanguageManager

// Tells the servers which app, app version, system and language a request comes from.
class AndroidDeviceInterceptor {

    fun intercept(builder: DefaultRequestBuilder) {
        builder.header(APP_ID_HEADER_NAME, Core.APP_ID)
        builder.header(APP_VERSION_HEADER_NAME, Core.APP_VERSION)
        // The release string after "android", e.g. "android 14" on a device reporting release 14.
        builder.header(PLATFORM_HEADER_NAME, "android ${Build.VERSION.RELEASE}")
        // Manufacturer and model joined by one space.
        builder.header(DEVICE_HEADER_NAME, "${Build.MANUFACTURER} ${Build.MODEL}")
        // Only the language code of the current locale, e.g. "pl", with no region part.
        builder.header(HttpHeaders.AcceptLanguage, LanguageManager.currentLocale.language)
    }

    companion object {
        const val APP_ID_HEADER_NAME = "X-App-Id"
        const val APP_VERSION_HEADER_NAME = "X-App-Version"
        const val PLATFORM_HEADER_NAME = "X-Platform"
        const val DEVICE_HEADER_NAME = "X-Device"
    }
}
