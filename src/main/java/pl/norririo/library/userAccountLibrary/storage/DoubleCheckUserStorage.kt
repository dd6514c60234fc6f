package pl.norririo.library.userAccountLibrary.storage

import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

/**
 * Writes the user account to both the keychain and the preferences storage.
 * Reads from the keychain first and falls back to preferences when the keychain fails (or, its write having failed, holds none).
 */
class DoubleCheckUserStorage<T: UserData>(
    private val keychainStorage: UserStorage<T>,
    private val preferencesStorage: UserStorage<T>,
    private val userAccountConfiguration: UserAccountConfiguration<T>,
) : UserStorage<T> {
    override fun getUserAccount(): T? {
        // A keychain exception is logged and preferences answer instead; a null from the keychain
        // also falls back to preferences.
        return runCatching {
            keychainStorage.getUserAccount()
        }.getOrElse {
            preferencesStorage.getUserAccount().also { userAccount ->
                userAccountConfiguration.logNonFatalGet(userAccount, it)
            }
        } ?: preferencesStorage.getUserAccount()
    }

    override fun setUserAccount(value: T?) {
        try {
            keychainStorage.setUserAccount(value)
        } catch (e: Throwable) {
            userAccountConfiguration.logNonFatalSet(value, e)
        } finally {
            // Preferences are written even when the keychain write throws; only preferences errors
            // reach the caller.
            preferencesStorage.setUserAccount(value)
        }
    }

}
