package pl.norririo.library.appReviewLibrary.initialization

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage

/** What [AppReviewConfiguration] takes from Koin: its preferences, the unsent review's storage and the review server's client. */
internal object AppReviewModule {
    operator fun invoke(): Module = module {
        single<SharedPreferences> { androidContext().getSharedPreferences("app_review", Context.MODE_PRIVATE) }
        single { AppReviewStorage(get()) }
        single { AppReviewNetworking(getProperty(AppReviewConfiguration.REVIEW_URL_PROPERTY_KEY)) }
    }
}
