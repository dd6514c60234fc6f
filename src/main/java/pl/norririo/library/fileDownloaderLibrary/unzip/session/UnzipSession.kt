/*
 * Extracts one archive into one destination and publishes its progress as UnzipState values.
 * Sessions come only from the companion factory, which checks both paths first. start then runs on
 * the IO dispatcher, forwards the archive's progress and ends with Completed or Error.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.session

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState
import pl.norririo.library.fileDownloaderLibrary.unzip.zip.ZippedFile

class UnzipSession private constructor(val file: File, val destination: File) {
    val key: SessionKey = SessionKey.from(file, destination)

    /**
     * With no replay buffer, states emitted while nobody collects are dropped, so only collectors
     * subscribed before start see the whole sequence.
     */
    private val flow: MutableSharedFlow<UnzipState> = MutableSharedFlow()

    val statusFlow: Flow<UnzipState> get() = flow

    internal suspend fun start(): Result<Unit> {
        // withContext also waits for the launched forwarding coroutine, so start returns only
        // after progressFlow has finished too.
        return withContext(DispatcherProvider.IO) {
            flow.emit(UnzipState.InProgress())
            runCatching {
                val zippedFile = ZippedFile(file)
                // Forward extraction progress while the archive is being extracted
                launch {
                    flow.emitAll(zippedFile.progressFlow)
                }
                zippedFile.extract(destination)
            }
                .onSuccess {
                    flow.emit(UnzipState.Completed)
                }.onFailure {
                    // The Result returned by start carries this same exception.
                    flow.emit(UnzipState.Error(it))
                }
        }
    }

    companion object {
        fun from(file: File, destination: File): CreateSessionResult =
            when {
                // The destination is checked before the archive. An existing file is rejected, and
                // so is a path whose parent is missing or absent, such as File("out").
                destination.isFile || destination.parentFile?.exists() != true -> CreateSessionResult.DestinationIsIncorrect(
                    destination
                )
                !file.exists() -> CreateSessionResult.ZipFileDoesNotExist(file)
                else -> CreateSessionResult.Success(
                    UnzipSession(
                        file = file,
                        destination = destination
                    )
                )
            }
    }
}
