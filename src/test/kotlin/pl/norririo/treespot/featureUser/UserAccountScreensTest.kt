/*
 * Robolectric test of the user-account screens against a stub account server. startUserFeature
 * points the app at that server and starts Koin with the account library's module, the user module
 * and an HTTP client whose every request passes the authentication interceptor. Sign-up, sign-in,
 * password restore, the user panel, the points history and the ranking are driven in one signed-in
 * session. Events are gathered by flows collected on the main dispatcher, and that collection is
 * cancelled in tearDown with Koin stopped and the server closed.
 */
package pl.norririo.treespot.featureUser

import android.os.Looper
import io.ktor.client.HttpClient
import java.net.ServerSocket
import java.time.Duration
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserAccountModule
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.treespot.featureUser.ranking.RankingViewModel
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.restorePassword.RestorePasswordViewEvent
import pl.norririo.treespot.featureUser.restorePassword.RestorePasswordViewModel
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.treespot.featureUser.userPanel.UserPanelEvent
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import stubs.server.AccountServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class UserAccountScreensTest {
    private val server = AccountServer()
    /**
     * Owns every collection started by collected, so cancelling it in tearDown ends them all.
     */
    private val collectors = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        collectors.cancel()
        stopKoin()
        server.close()
    }

    // The user feature's module over the account library's, with the app's HTTP client (App.kt's AppModule)
    private fun startUserFeature() {
        // The base URL is set before Koin starts, so the client talks to the stub server.
        TreespotApplication.baseUrl = server.baseUrl
        // User data is kept in the application's preferences.
        val storage = PreferencesUserStorage(RuntimeEnvironment.getApplication(), TreespotUserConfiguration())
        startKoin {
            modules(UserAccountModule(storage)(), UserModule(), module {
                single {
                    val authentication = get<AuthenticationInterceptor>()
                    HttpClient(OkHttp) {
                        install(ContentNegotiation) { json(Serialization.commonJson) }
                        // The interceptor runs on every request the client builds, which is how
                        // the token reaches the server.
                        defaultRequest { authentication.intercept(this) }
                    }
                }
            })
        }
    }

    // The view model waits a second on the main looper before it asks the server: the looper's clock is moved on
    private fun waitAfterDelay(condition: () -> Boolean) {
        // The first idle runs pending tasks so the delay is scheduled. Moving the clock one second
        // fires it, and waitFor then polls for the server's answer.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor(condition)
    }

    /**
     * Returns a list that keeps filling as the flow emits, until the collectors scope is
     * cancelled.
     */
    private fun <T> Flow<T>.collected(): List<T> = mutableListOf<T>().also { list -> collectors.launch { collect { list += it } } }

    @Test
    fun signUpSignInRestorePasswordAccountAndRanking() {
        startUserFeature()
        val koin = getKoin()
        val account = koin.get<UserAccount<TreespotUserData>>()

        // sign up: the account server's answer signs the user in
        val signUp = koin.get<SignUpViewModel>()
        val signUpEvents = signUp.eventsFlow.collected()
        // The password and its confirmation match, so the sign-up reaches the server.
        signUp.signUp("ania", "secret", "secret", "ania@example.com")
        waitFor { signUpEvents.isNotEmpty() }
        assertEquals(SignUpViewEvent.LoggedIn, signUpEvents.single())
        assertEquals("ania", (account.userSession as UserSession.OnSignedIn).userData.login)
        // Signing out here makes the next sign-in start without a session.
        account.signOut()

        // sign in: a wrong password shows the server's message; the right one signs in with the request code
        val signIn = koin.get<SignInViewModel>()
        val signInEvents = signIn.eventsFlow.collected()
        // An empty observer keeps the state LiveData active so its value updates.
        signIn.stateData.observeForever {}
        signIn.signIn("ania", "wrong", RequestCode("favourites"))
        waitFor { signIn.stateData.value?.error != null }
        // The error text is the message the server sent for the wrong password.
        assertEquals("Wrong login or password", signIn.stateData.value!!.error!!.getText(RuntimeEnvironment.getApplication()))
        signIn.signIn("ania", "secret", RequestCode("favourites"))
        waitFor { signInEvents.isNotEmpty() }
        // The request code given to signIn comes back in the SignedIn event.
        assertEquals("favourites", (signInEvents.single() as SignInViewEvent.SignedIn).requestCode)
        assertTrue(account.userSession is UserSession.OnSignedIn)

        // restore password: a known e-mail is sent, an unknown one shows the server's field message
        val restore = koin.get<RestorePasswordViewModel>()
        val restoreEvents = restore.eventsFlow.collected()
        restore.restorePassword("ania@example.com")
        waitAfterDelay { restoreEvents.isNotEmpty() }
        assertEquals(RestorePasswordViewEvent.SentSuccessfully, restoreEvents.last())
        // The server recorded a reset for the known e-mail.
        assertEquals(listOf("ania@example.com"), server.passwordResets)
        restore.restorePassword("ola@example.com")
        waitAfterDelay { restoreEvents.size == 2 }
        // The second event carries the server's message for an unknown e-mail.
        assertEquals("No account with this e-mail", (restoreEvents.last() as RestorePasswordViewEvent.ErrorText).message)

        // the user panel knows the user is signed in and opens sign-in with a request code
        val panel = koin.get<UserPanelViewModel>()
        val panelEvents = panel.eventsFlow.collected()
        assertTrue(panel.isLoggedIn)
        // The plain string is wrapped into a RequestCode in the emitted event.
        panel.goToSignIn("quest")
        waitFor { panelEvents.isNotEmpty() }
        assertEquals(RequestCode("quest"), (panelEvents.single() as UserPanelEvent.GoToSignIn).requestCode)

        // the account shows the points history of the signed-in user (the token goes with the request)
        server.award("ania", "Quest: Old Town", 30, "2026-05-01 10:00:00")
        server.award("ania", "Quest: Park", 20, "2026-05-02 11:00:00")
        val userAccount = koin.get<UserAccountViewModel>()
        userAccount.stateData.observeForever {}
        userAccount.loadHistory()
        waitFor { userAccount.stateData.value?.pointAcquiredEvents?.size == 2 }
        assertEquals("ania", userAccount.stateData.value!!.userData!!.login)
        assertEquals(listOf(30, 20), userAccount.stateData.value!!.pointAcquiredEvents.map { it.score })

        // the ranking puts the user with the most points first and marks the signed-in user
        server.accounts["ola"] = AccountServer.Account("ola", "pass", "ola@example.com")
        server.award("ola", "Quest: Park", 20, "2026-05-03 12:00:00")
        val ranking = koin.get<RankingViewModel>()
        ranking.viewStateLiveData.observeForever {}
        ranking.start()
        waitFor { ranking.viewStateLiveData.value?.positionInRanking != null }
        val positions = ranking.viewStateLiveData.value!!.positionInRanking!!
        assertEquals(listOf("ania" to true, "ola" to false), positions.map { it.positionInRanking.login to it.isUser })
        // Ranking positions are numbered from 1.
        assertEquals(listOf(1, 2), positions.map { it.positionInRanking.no })
        // with no connection to the server the ranking says so
        TreespotApplication.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        ranking.loadRanking()
        waitFor { ranking.viewStateLiveData.value?.error != null }
        // The connection failure is reported as no internet connection.
        assertTrue(ranking.viewStateLiveData.value!!.error!!.noInternetConnection)
    }
}
