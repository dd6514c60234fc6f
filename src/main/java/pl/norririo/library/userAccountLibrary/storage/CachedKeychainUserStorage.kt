/*
 * An account is turned into a string and handed to the keychain, and the key the keychain returns
 * is kept in a preference; reading reverses this path and keeps the parsed account in memory so
 * later reads skip the keychain. Setting null only blanks that key and the in-memory copy.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences
import pl.norririo.library.android_shared_preferences_library.security.Keychain
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

/**
 * Stores the user account through [Keychain], keeps the value returned by the keychain
 * in preferences and caches the loaded account in memory.
 */
class CachedKeychainUserStorage<T : UserData>(
    private val context: Context,
    private val userAccountConfiguration: UserAccountConfiguration<T>
) : Preferences("USER_SESSION_PREFERENCES", context), UserStorage<T> {
    private val TOKEN = "USER_AUTH_TOKEN"
    private val USER_AUTH_KEY = "USER_AUTH_KEY"

    /**
     * An empty string, also the default, means no account is stored, and loadUserAuthorization
     * treats null the same way.
     */
    private var userAuth: String? by StringPref(USER_AUTH_KEY, "")

    private var cachedUserAuthorization: T? = null

    override fun getUserAccount(): T? {
        return cachedUserAuthorization ?: loadUserAuthorization()
    }

    override fun setUserAccount(value: T?) {
        if (value == null) {
            clearUserAuthorization()
        } else {
            saveUserAuthorization(value)
        }
    }


    private fun loadUserAuthorization(): T? {
        return if (userAuth.isNullOrEmpty()) {
            null
        } else {
            val token = Keychain(context, TOKEN).loadData(userAuth!!)
            // Only a non-null parse result is cached, so a failed parse returns null and the next
            // read goes to the keychain again.
            userAccountConfiguration.loadFromStringRepresentation(token)?.also {
                cachedUserAuthorization = it
            }
        }
    }

    private fun saveUserAuthorization(userAccount: T) {
        val token = userAccount.toStringRepresentation()
        val userAuthKey = Keychain(context, TOKEN).saveData(token)
        cachedUserAuthorization = userAccount
        userAuth = userAuthKey
    }

    private fun clearUserAuthorization() {
        // Writing an empty key makes later loads return null without calling the keychain.
        userAuth = ""
        cachedUserAuthorization = null
    }
}
