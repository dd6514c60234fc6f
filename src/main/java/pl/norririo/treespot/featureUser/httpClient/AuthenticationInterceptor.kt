/*
 * Adds a bearer Authorization header to Ktor default requests, taking the token from the account
 * held in UserStorage.
 */
package pl.norririo.treespot.featureUser.httpClient

import io.ktor.client.plugins.DefaultRequest.DefaultRequestBuilder
import io.ktor.client.request.header
import pl.norririo.library.userAccountLibrary.storage.UserStorage
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class AuthenticationInterceptor(private val userStorage: UserStorage<TreespotUserData>) {

    fun intercept(builder: DefaultRequestBuilder) {
        // A missing account or token becomes an empty string, so no header is added while nobody
        // is logged in.
        val token = userStorage.getUserAccount()?.token ?: ""
        // A header already set on the builder takes precedence and is never overwritten by the
        // stored token.
        if (token.isNotEmpty() && !builder.headers.contains(AUTHORIZATION_HEADER_NAME))
            builder.header(AUTHORIZATION_HEADER_NAME, createBearerToken(token))
    }

    companion object {
        const val AUTHORIZATION_HEADER_NAME = "Authorization"
        fun createBearerToken(token: String) = "Bearer $token"
    }
}
