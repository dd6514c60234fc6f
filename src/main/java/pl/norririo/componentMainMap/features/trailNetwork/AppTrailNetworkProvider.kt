/*
 * Loads the trail network once from a constant URL, caches the result in a shared
 * CompletableDeferred, and hands out AppTrailNetwork wrappers built on it. get starts a load when
 * none has begun, then awaits the deferred. On a failed result it throws in develop builds and
 * otherwise returns a wrapper over an empty network. refresh asks the provider for changes since a
 * given time and, on success, replaces the deferred so that later get calls see the refreshed
 * network.
 */
package pl.norririo.componentMainMap.features.trailNetwork

import android.app.Application

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred
import kotlinx.datetime.Instant

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.android_utils_library.isDevelop
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository

class AppTrailNetworkProvider(
    private val trailNetworkProvider: TrailNetworkProvider,
    private val app: Application,
    private val tripRepository: AppTripRepository,
) {

    /**
     * Records that a load has started so get does not start another. It is reset to false only
     * when the provider call throws.
     */
    private var wasLoaded = AtomicBoolean(false)
    /**
     * Declared as var because refresh swaps in a new, already completed deferred. It holds either
     * Ok or Err, so a failed load stays cached as Err.
     */
    private var trailNetworkCompletable =
        CompletableDeferred<Result<TrailNetwork, TrailNetworkProvider.Error>>()

    /**
     * A completed deferred short-circuits with its stored result. Otherwise the flag is set before
     * the suspending call, so a get made meanwhile awaits the deferred instead of loading again.
     * If the call throws, the flag is cleared and the exception rethrown, leaving the deferred
     * incomplete so a later call can retry.
     */
    suspend fun load(): Result<TrailNetwork, TrailNetworkProvider.Error> {
        return if (trailNetworkCompletable.isCompleted) {
            trailNetworkCompletable.await()
        } else {
            wasLoaded.set(true)
            val result = try {
                trailNetworkProvider.get(AppConstants.trailNetworkUrl)
            } catch (e: Throwable) {
                wasLoaded.set(false)
                throw e
            }
            trailNetworkCompletable.complete(result)
            result
        }
    }

    suspend fun get(): AppTrailNetwork {
        println("Alvezo Getting trail network")
        // When a load has already been started, this skips straight to awaiting the deferred that
        // the load will complete.
        if (!wasLoaded.get()) load()

        val trailNetworkResult = trailNetworkCompletable.await()
        return when (trailNetworkResult) {
            is Ok -> {
                AppTrailNetwork(trailNetworkResult.value, tripRepository)
            }

            is Err -> {
                // In develop builds error throws IllegalStateException. In other builds the
                // failure is hidden behind an empty network.
                if (app.isDevelop()) {
                    throwError(trailNetworkResult.error)
                }
                AppTrailNetwork(TrailNetwork(emptyList()), tripRepository)
            }
        }
    }

    private fun throwError(loadError: TrailNetworkProvider.Error) {
        error(
            "Getting TrailNetwork that couldn't load because of $loadError"
        )
    }

    /**
     * A null lastModifiedRouteTime becomes epoch second 0, so the request covers all changes from
     * the start of the epoch. Err results leave the cached deferred untouched, so get keeps
     * returning the previous network.
     */
    suspend fun refresh(timeModel: UpdateTimeModel): Result<TrailNetwork, TrailNetworkProvider.Error> {
        println("Alvezo refreshing network with ${timeModel.lastModifiedRouteTime}")

        return trailNetworkProvider.refresh(
            file = AppConstants.trailNetworkUrl,
            lastModifiedSince = Instant.fromEpochSeconds(
                timeModel.lastModifiedRouteTime ?: 0
            )
        ).also {
            // Assigning a fresh, already completed deferred, instead of completing the old one
            // that may already be done, lets every later await read the refreshed value at once.
            if (it is Ok) trailNetworkCompletable = CompletableDeferred(it)
        }
    }
}
