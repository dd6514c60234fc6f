/*
 * Checks under Robolectric that a signed-in user persists in preferences across new
 * CachedPrefUserAccount instances until sign-out. startAccount builds a fresh account over fresh
 * PreferencesUserStorage on the same application, as after a restart. It then idles the main
 * looper so work posted there finishes before the session is read.
 */
package pl.norririo.library.userAccountLibrary

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage

@RunWith(RobolectricTestRunner::class)
class UserAccountTest {
    /**
     * The user is stored as login and token joined by ";", and the configuration splits them back
     * at that character.
     */
    private data class User(val login: String, val token: String) : UserData {
        override fun toStringRepresentation() = "$login;$token"
    }

    private val configuration = object : UserAccountConfiguration<User> {
        override fun loadFromStringRepresentation(text: String) = text.split(";").let { User(it[0], it[1]) }
        // Logging is a no-op here, so a storage failure is not reported anywhere.
        override fun logNonFatalSet(userAccount: UserData?, t: Throwable) = Unit
        override fun logNonFatalGet(userAccount: UserData?, t: Throwable) = Unit
    }

    // A new account over new storage, as after a restart of the app
    private fun startAccount(): UserAccount<User> =
        CachedPrefUserAccount(PreferencesUserStorage(RuntimeEnvironment.getApplication(), configuration))
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun signedInUserSurvivesARestartUntilSignedOut() {
        assertTrue(startAccount().userSession is UserSession.OnSignedOut)

        // Signing in on a throwaway instance must reach storage, because only a later instance
        // reads it.
        startAccount().signIn(User("ania", "token-1"))

        val restarted = startAccount()
        assertEquals(UserSession.OnSignedIn(User("ania", "token-1")), restarted.userSession)

        restarted.signOut()
        // The sign-out work is flushed before the session is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restarted.userSession is UserSession.OnSignedOut)
        assertTrue(startAccount().userSession is UserSession.OnSignedOut)
    }
}
