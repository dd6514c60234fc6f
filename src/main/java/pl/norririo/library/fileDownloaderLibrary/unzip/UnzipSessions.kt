/*
 * Keeps a process-wide list of live unzip sessions so that repeated requests for the same zip file
 * and destination share one session. A request either joins a session with a matching SessionKey
 * or validates the inputs through UnzipSession.from. A successful new session is registered,
 * watched and started in GlobalScope. The watcher removes it once it reports Completed or Error.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import pl.norririo.library.fileDownloaderLibrary.unzip.session.CreateSessionResult
import pl.norririo.library.fileDownloaderLibrary.unzip.session.SessionKey
import pl.norririo.library.fileDownloaderLibrary.unzip.session.UnzipSession

object UnzipSessions {

    var delayBetweenRefreshes: Duration = 150.toDuration(DurationUnit.MILLISECONDS)

    /**
     * A copy-on-write list lets find iterate safely while the watcher coroutine removes finished
     * sessions concurrently.
     */
    private val sessions = CopyOnWriteArrayList<UnzipSession>()

    /**
     * Calling twice with the same file and destination while the first run is active returns
     * Started and then HookedInto, both holding the same session.
     */
    fun unzip(file: File, into: File): UnzipResult {
        return findSession(file, into)?.let {
            hookupToExistingSession(it)
        } ?: run {
            createNewSession(file, into)
        }
    }

    fun findSession(file: File, into: File): UnzipSession? {
        val key = SessionKey.from(file, into)
        return sessions.find { session -> session.key == key }
    }

    private fun createNewSession(file: File, into: File): UnzipResult {
        return when (val result = UnzipSession.from(file, into)) {
            is CreateSessionResult.DestinationIsIncorrect -> {
                UnzipResult.IncorrectDestination(result.destination)
            }

            is CreateSessionResult.ZipFileDoesNotExist -> {
                UnzipResult.FileDoesNotExists(result.zipFile)
            }

            is CreateSessionResult.Success -> {
                onNewSessionCreated(result.session)
                UnzipResult.Started(result.session)
            }
        }
    }

    private fun onNewSessionCreated(session: UnzipSession) {
        sessions.add(session)

        // Drop the session once it has finished, successfully or not
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            session.statusFlow.collect { state ->
                if (state is UnzipState.Completed || state is UnzipState.Error) {
                    removeSession(session)
                }
            }
        }

        GlobalScope.launch {
            session.start()
        }
    }

    private fun removeSession(session: UnzipSession) {
        sessions.remove(session)
    }

    private fun hookupToExistingSession(existingSession: UnzipSession): UnzipResult.HookedInto {
        return UnzipResult.HookedInto(existingSession)
    }
}
