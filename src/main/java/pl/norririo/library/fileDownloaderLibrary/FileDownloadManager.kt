/*
 * Coordinates file downloads by keeping an in-memory set of download sessions and checking a
 * status repository to see whether a url is already downloading. requestDownload either hooks into
 * a download the repository already knows or starts a new one through the download service, then
 * registers the session. Adding a session to an empty set starts a one-second polling loop that
 * refreshes every session until the set is empty again. A coroutine launched at construction
 * collects completion ids, finishes the matching session and removes it. All coroutines run in the
 * injected scope.
 */
package pl.norririo.library.fileDownloaderLibrary

import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult.DownloadStarted
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadRequestResult.HookedIntoDownload
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadService
import pl.norririo.library.fileDownloaderLibrary.downloadService.DownloadSession
import pl.norririo.library.fileDownloaderLibrary.downloadService.SessionLifecycle
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.platformImplementation.AndroidDownloadStatusRepository
import pl.norririo.library.fileDownloaderLibrary.platformImplementation.AndroidSessionLifecycle
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

@Suppress("MemberVisibilityCanBePrivate")
class FileDownloadManager(
    internal val repository: DownloadStatusRepository,
    private val startService: DownloadService,
    private val sessionLifecycle: SessionLifecycle,
    private val coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {

    init {
        launch(DispatcherProvider.Default) {
            listenForCompletion()
        }
    }

    private var refreshingJob: Job? = null
    /**
     * A copy-on-write set lets the polling loop, the completion listener and request calls add,
     * remove and iterate at the same time; each iteration sees a snapshot of the set.
     */
    private val mutSessions: MutableSet<DownloadSession> = CopyOnWriteArraySet()

    val sessions: Set<DownloadSession>
        get() = mutSessions

    val idle get() = mutSessions.isEmpty()

    private fun setRefreshingJob(value: Job) {
        // Cancelling the previous job before storing the new one means that calls through this
        // method leave at most one polling loop alive.
        refreshingJob?.cancel()
        refreshingJob = value
    }

    // Polls session states every second until no sessions remain.
    private fun startRefreshing() = setRefreshingJob(launch {
        // The loop exits as soon as the set is empty. A later addSession on the empty set then
        // starts a fresh loop.
        while (!idle) {
            delay(1000L)
            refreshState()
            println("Refresh state scope $isActive and is idle $idle")
        }
    })

    suspend fun cancel(id: DownloadId) {
        // This only removes the id's status from the repository. The in-memory session set is not
        // changed here.
        repository.remove(id)
    }

    private suspend fun listenForCompletion() {
        sessionLifecycle.completionFlow.collect { id ->
            mutSessions.firstOrNull { session ->
                session.id == id
            }?.let { completedSession ->
                completedSession.finish(repository)
                // Removing the last session makes idle true, so the polling loop stops at its next
                // check.
                mutSessions.remove(completedSession)
            }
        }
    }

    suspend fun requestDownload(
        url: String,
        directory: File
    ): DownloadRequestResult {
        // A non-null status means the repository already tracks this url, so the existing download
        // is reused instead of starting a new one.
        val currentDownloadStatus = repository.query(url)

        val result = if (currentDownloadStatus != null) {
            createResultFromExistingSession(currentDownloadStatus, url, directory)
        } else {
            createResultFromNewSession(url, directory)
        }

        addSession(result.downloadSession)

        return result
    }

    private fun addSession(downloadSession: DownloadSession) {
        // Emptiness is read before the add, so polling starts only on the change from empty to
        // non-empty. With 0 sessions, adding one starts polling; with 2 sessions, adding a third
        // does not.
        val mutSessionsWasEmpty = idle
        mutSessions.add(downloadSession)

        if (mutSessionsWasEmpty) {
            startRefreshing()
        }
    }

    private fun removeSession(session: DownloadSession): Boolean {
        return mutSessions.remove(session)
    }

    suspend fun findSession(downloadUrl: String, file: File): DownloadSession? {
        // The lookup checks memory by url first, then the repository status for the url, then
        // memory by that status's id. Only after all three fail is a new session created and
        // registered. The result is null when the repository has no status for the url.
        return findSessionInMemory(downloadUrl) ?: repository.query(downloadUrl)?.let {
            findSessionInMemory(it.id)
                ?: createNewSessionToHookup(it, downloadUrl, file)
        }
    }

    private fun createNewSessionToHookup(
        it: DownloadStatus,
        downloadUrl: String,
        file: File
    ): DownloadSession {
        val session = DownloadSession(it.id, downloadUrl, file)
        addSession(session)
        return session
    }

    private fun createResultFromNewSession(
        url: String,
        directory: File
    ): DownloadStarted {
        val id = startService.start(url, directory)
        val downloadSession = DownloadSession(id, url, directory)
        return DownloadStarted(downloadSession)
    }

    private fun createResultFromExistingSession(
        currentDownloadStatus: DownloadStatus,
        url: String,
        file: File
    ): HookedIntoDownload {
        val id = currentDownloadStatus.id
        // Any in-memory session with the same id is dropped here. The new session is added by
        // requestDownload afterwards, so one session per id remains.
        removeOldSession(id)
        val downloadSession = DownloadSession(id, url, file)
        return HookedIntoDownload(downloadSession)
    }


    private fun removeOldSession(id: DownloadId) {
        findSessionInMemory(id)
            ?.let(::removeSession)
    }

    suspend fun refreshState() {
        // The loop iterates a snapshot, so sessions added or removed during it are not seen until
        // the next refresh.
        for (session in mutSessions) {
            session.refreshState(repository)
        }
    }

    private fun findSessionInMemory(id: DownloadId) =
        mutSessions.find { it.id == id }

    private fun findSessionInMemory(url: String) =
        mutSessions.find { it.url == url }


    companion object {

        fun default(service: DownloadService, coroutineScope: CoroutineScope): FileDownloadManager {
            return FileDownloadManager(
                AndroidDownloadStatusRepository,
                service, AndroidSessionLifecycle,
                coroutineScope
            )
        }

    }

}
