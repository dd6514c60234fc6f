/*
 * Stores the user's string form under one preferences key and rebuilds the user through the
 * configuration when it is read.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

/** Keeps the user account's string form in plain preferences. */
class PreferencesUserStorage<T : UserData>(
    context: Context,
    private val userAccountConfiguration: UserAccountConfiguration<T>
) : Preferences("USER_DATA_PREFERENCES", context), UserStorage<T> {
    private var userData: String? by StringPref("USER_DATA", "")

    /**
     * Null or empty stored text gives null without calling the configuration, which may itself
     * return null.
     */
    override fun getUserAccount(): T? =
        userData?.takeIf { it.isNotEmpty() }?.let(userAccountConfiguration::loadFromStringRepresentation)

    /**
     * Passing null writes null, and getUserAccount then returns null.
     */
    override fun setUserAccount(value: T?) {
        userData = value?.toStringRepresentation()
    }
}
