/*
 * Builds a Koin module that wires the offline map feature. It holds a single preferences-backed
 * version store, a fresh directory helper for each injection, one downloader whose download
 * service uses the app name as title and a progress message as description, and a view model built
 * from the directory and the downloader.
 */
package pl.norririo.componentOfflineMap.downloader

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.library.fileDownloaderLibrary.FileDownloadManager
import pl.norririo.library.fileDownloaderLibrary.downloadService.default_.DefaultDownloadService
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipSessions
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import kotlinx.coroutines.GlobalScope

/**
 * Use this module when using VectorTilesDownloader.
 */
object OfflineMapDownloaderModule {

    operator fun invoke(): Module = module {

        // bind makes get() for CurrentVersionRepository resolve this same instance, which the
        // downloader below receives.
        single { SharedPreferencesVersionRepository(androidContext()) } bind CurrentVersionRepository::class

        factory { VectorMapTilesDirectory(androidContext()) }

        single {

            // Built inside the single block, so only one download manager exists per Koin
            // container. Its work runs in GlobalScope, not a caller's scope.
            val fileManager = FileDownloadManager.default(
                service = DefaultDownloadService(
                    title = Text.Resource.from(pl.norririo.treespot.commonModel.R.string.app_name),
                    description = Text.Resource.from(
                        pl.norririo.library.treespotTranslationsLibrary.R.string.downloading_data_in_progress
                    )
                ),
                coroutineScope = GlobalScope
            )

            VectorTilesDownloader(
                context = androidContext(),
                fileDownloadManager = fileManager,
                unzipSession = UnzipSessions,
                repository = get()
            )
        }

        factory { VectorTilesViewModel(directory = get(), downloader = get()) }
    }
}
