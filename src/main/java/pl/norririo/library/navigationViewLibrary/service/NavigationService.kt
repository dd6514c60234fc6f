/*
 * Runs navigation as a foreground service with a location notification, driven by a controller
 * injected through Koin. The companion's start call launches the service. onStartCommand then does
 * one of two things. If the intent carries a non-empty cancel extra, it closes navigation.
 * Otherwise, on first start, it posts the notification and begins collecting two controller flows.
 * One flow stops the service when it emits true, and the other turns controller states into
 * notification updates. The shared flag isInitialized is reset on every stop path so that the next
 * start initializes again.
 */
package pl.norririo.library.navigationViewLibrary.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import org.koin.android.ext.android.inject
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.iconNotificationResource
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.duration.toKotlinDuration

class NavigationService : LifecycleService() {

    /**
     * Resolved lazily on first access, so NavigationController must be registered with Koin before
     * onStartCommand runs.
     */
    private val navigationController by inject<NavigationController>()

    companion object {
        // Lives in the companion, so it outlasts service instances; it keeps the notification and
        // collectors from being set up twice.
        internal var isInitialized = false

        fun startService(context: Context) {
            // When the flag is already true, no start command is sent at all.
            if (!isInitialized) {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, NavigationService::class.java)
                )
            }
        }

        fun stopService(context: Context) {
            // Cleared before stopping so a later startService call is not blocked by a stale true
            // value.
            isInitialized = false
            context.stopService(
                Intent(context, NavigationService::class.java)
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A missing intent or extra gives null, which orEmpty turns into an empty string, so only
        // a non-empty value counts as a cancel request.
        val cancelNavigation = intent?.extras?.getString("pl.norririo.traseo.NAVIGATION_CANCEL", "")
        if (cancelNavigation.orEmpty().isNotEmpty()) {
            navigationController.closeNavigation()
            isInitialized = false
            // The cancel path closes the controller first, then stops the service even if it was
            // never initialized.
            stopSelf()
        } else if (!isInitialized) {
            initService()
            isInitialized = true
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // navigation resumes only through a new start call.
        return START_NOT_STICKY
    }

    @SuppressLint("InlinedApi")
    private fun initService() {
        val notification = NavigationNotification(this)

        // The three-argument overload with the location type exists only from Q on; older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NavigationNotification.notificationId,
                notification.getNotification(),
                FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                NavigationNotification.notificationId,
                notification.getNotification()
            )
        }
        // Both collectors run in lifecycleScope, so they are cancelled when the service is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            navigationController.closeServiceResult.collect {
                if (it) {
                    isInitialized = false
                    stopSelf()
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // Emissions whose state is null are dropped, leaving the notification with its last
            // content.
            navigationController.stateFlow
                .mapNotNull { it.state }
                .collect {
                    renderViewState(it, notification)
                }
        }
    }

    @SuppressLint("InlinedApi")
    internal fun renderViewState(
        navigationState: NavigationState,
        navigationNotification: NavigationNotification
    ) {
        when (navigationState) {
            is NavigationState.Navigating -> {
                renderNavigatingState(navigationState, navigationNotification)
            }
            is NavigationState.OutOfRoute -> {
                renderOutOfRoute(navigationNotification)
            }
            // Stops the service like the cancel path does, but without calling closeNavigation.
            NavigationState.Finished -> {
                isInitialized = false
                stopSelf()
            }
            else -> {}
        }
    }

    private fun renderNavigatingState(
        state: NavigationState.Navigating,
        navigationNotification: NavigationNotification
    ) {
        val wholeDurationFromStartToFinish = state.durationToFinish?.toKotlinDuration()
        // Durations under a minute are shown as one minute
        val wholeDurationFromStartToFinishString = wholeDurationFromStartToFinish?.let {
            // Example: 45 seconds becomes 1 minute, 90 seconds passes through unchanged, and a
            // null duration leaves the string null.
            if (it.inWholeSeconds < 60L) 1.toDuration(DurationUnit.MINUTES) else it
        }?.toStringMinute()
        val wholeLengthFromStartToFinishString = state.wholeDistanceToFinish.toStringKmMetres()
        val closestInstruction = state.instructionsOnRoute.closestInstruction
        // Each text part is resolved against this context and the parts are joined with no
        // separator; with no closest instruction the result is an empty string.
        val closestInstructionString =
            closestInstruction?.instruction?.text?.map { it.get(context = this) }
                ?.joinToString(separator = "") { it }
                .orEmpty()

        // A Turn takes its turn type's notification icon, Finish and ContinueOn share the
        // direction icon, and no instruction gives a null icon.
        val icon = when (closestInstruction?.instruction) {
            is NavigationInstruction.Turn -> {
                (closestInstruction.instruction as NavigationInstruction.Turn)
                    .turnType.iconNotificationResource
            }
            is NavigationInstruction.Finish -> R.drawable.ic_navi_direction_notification
            is NavigationInstruction.ContinueOn -> R.drawable.ic_navi_direction_notification
            is NavigationInstruction.KeepLeft -> R.drawable.ic_keep_left_notification
            is NavigationInstruction.KeepRight -> R.drawable.ic_keep_right_notification
            is NavigationInstruction.Roundabout -> R.drawable.ic_round_about_notification
            is NavigationInstruction.StopReached -> R.drawable.ic_navi_stop_notification
            null -> null
        }
        navigationNotification.renderNavigating(
            wholeDurationFromStartToFinishString,
            wholeLengthFromStartToFinishString,
            closestInstructionString,
            icon
        )
    }

    private fun renderOutOfRoute(navigationNotification: NavigationNotification) {
        navigationNotification.renderOutOfRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes the notification along with the foreground status.
        stopForeground(true)
        isInitialized = false
    }

}
