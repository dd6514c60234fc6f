/*
 * Turns the platform's download-complete broadcasts into a flow of DownloadIds. The object's
 * initializer registers a receiver, which reads the id from each broadcast and emits it on a
 * shared flow from a launched coroutine. The flow has no replay, so collectors see only
 * completions that arrive while they are subscribed.
 */
package pl.norririo.library.fileDownloaderLibrary.platformImplementation

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.fileDownloaderLibrary.downloadService.SessionLifecycle
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

object AndroidSessionLifecycle : SessionLifecycle {
    private val onComplete = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            val id =
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            val id2 = DownloadId(id)
            GlobalScope.launch { complete(id2) }
        }
    }

    init {
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // From API 33 a receiver must declare whether it is exported, so the overload that takes a
        // flag is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            FileDownloaderInitializator.appContext.registerReceiver(onComplete, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            FileDownloaderInitializator.appContext.registerReceiver(onComplete, intentFilter)
        }
    }


    private val sharedFlow = MutableSharedFlow<DownloadId>()
    override val completionFlow = sharedFlow as Flow<DownloadId>

    /**
     * With no buffer, emit suspends until all current collectors take the id. onReceive cannot
     * suspend, so it calls this from a coroutine.
     */
    suspend fun complete(downloadId: DownloadId) {
        sharedFlow.emit(downloadId)
    }
}
