/*
 * Wires the push parts together once at start-up, then reacts to new tokens and incoming messages.
 * Two preferences-backed event stores are made: one shared by the listener and the manager, the
 * other used only by the manager. Token work runs in an IO scope with a SupervisorJob, so one
 * failed launch does not cancel the others. initialize must run before onNewToken or
 * onPushReceived, because both read lateinit fields.
 */
package pl.norririo.library.coroutinePushFcm

import android.content.Context
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.coroutinePush.token.PushTokenMemory
import pl.norririo.library.coroutinePushFcm.event.PreferencesEventMemory
import pl.norririo.library.coroutinePushFcm.listener.InternalPushListener
import pl.norririo.library.coroutinePushFcm.pushManager.ListenerPushManager
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import retrofit2.Retrofit

/**
 * Push through Firebase Cloud Messaging and the app's push server. [initialize] puts the [PushManager] and the
 * [PushTokenMemory] into Koin, then registers the device's FCM token with the server, or pings the server
 * when the token is the one it already accepted. Messages reach the app's [PushListener] through [CoroutinePushService].
 */
object CoroutinePush {
    /**
     * Internal so that CoroutinePushService can launch token work here as well.
     */
    internal val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.IO)
    private lateinit var pushListener: PushListener
    private lateinit var pushManager: PushManager
    private lateinit var pushLogger: PushLogger
    private lateinit var tokenMemory: PushTokenMemory
    private lateinit var currentLocale: () -> Locale

    fun initialize(
        retrofit: Retrofit,
        serverConnectionLifecycle: PushListener,
        pingingRoute: String,
        currentLocale: () -> Locale,
    ) {
        // Needs Koin to be started with a Context defined; otherwise this get throws.
        val context = GlobalContext.get().get<Context>()
        val events = PreferencesEventMemory(context, "push_events")
        pushListener = InternalPushListener(serverConnectionLifecycle, emptyList(), events, scope)
        pushLogger = PushLogger()
        pushManager = ListenerPushManager(
            pushListener, pushLogger, PushNetworking(retrofit, pingingRoute), events,
            PreferencesEventMemory(context, "push_events_to_refresh")
        )
        tokenMemory = PushTokenMemory(context)
        this.currentLocale = currentLocale
        // Each single returns an instance built above, so Koin and this object share the same
        // objects.
        loadKoinModules(module {
            single { pushManager }
            single { tokenMemory }
        })
        scope.launch {
            // Checks the current FCM token at start-up; an error is only logged, and nothing is
            // retried here.
            when (val token = FcmToken.get()) {
                is FcmToken.Exists -> onNewToken(token.value)
                is FcmToken.Error -> pushLogger.logError(token.throwable)
            }
        }
    }

    internal suspend fun onNewToken(token: String) {
        // The same token as the one last accepted is refreshed with a ping; any other token,
        // including one seen before anything was accepted, is registered.
        val response = if (token == tokenMemory.getPushToken()) pushManager.refreshToken(token, currentLocale())
        else pushManager.register(token, currentLocale())
        // The token is saved only on success, so after a failure the next call decides again from
        // the last accepted token.
        if (response.isSuccess()) tokenMemory.savePushToken(token)
    }

    /**
     * Hands the message straight to the internal listener, without using the scope.
     */
    internal fun onPushReceived(message: PushMessage) = pushListener.onPushReceived(message)
}
