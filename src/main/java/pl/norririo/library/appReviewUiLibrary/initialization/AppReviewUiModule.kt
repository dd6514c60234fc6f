package pl.norririo.library.appReviewUiLibrary.initialization

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewViewModel

/** The review dialog's view model, over a review from the app's [ReviewFactory]. */
object AppReviewUiModule {
    operator fun invoke(): Module = module {
        viewModel { ReviewViewModel(get<ReviewFactory>().create()) }
    }
}
