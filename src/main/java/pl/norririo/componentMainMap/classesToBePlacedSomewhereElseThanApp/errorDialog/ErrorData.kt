/*
 * Holds what an error message shows (header, text, icon and an optional button) and maps each HTTP
 * error kind onto one of four fixed presets. Only the server, timeout and no-internet cases keep
 * the button passed to from; the others always come without one.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.photo_utils_library.Photo

data class ErrorData(
    val header: Text,
    val message: Text,
    val icon: Photo,
    val button: pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton?
) {
    companion object {

        fun from(httpError: HttpError, errorButton: pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton? = null): ErrorData {
            // Branches are tried top to bottom, so Forbidden and Unauthorized must stay above the
            // general Client branch, which would otherwise turn them into the unknown preset.
            return when (httpError) {
                is HttpError.Client.Forbidden -> unauthorized()
                is HttpError.Client.Unauthorized -> unauthorized()
                is HttpError.Client -> unknown()
                is HttpError.Server -> serverIssue(errorButton)
                is HttpError.Redirect -> unknown()
                is HttpError.Other -> unknown()
                is HttpError.Timeout -> serverIssue(errorButton)
                is HttpError.Unknown -> unknown()
                is HttpError.NoInternet -> noInternet(errorButton)
            }
        }

        /**
         * Also used for timeouts, so a timeout shows the server-error texts.
         */
        fun serverIssue(errorButton: pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton?) = ErrorData(
            header = Text.Resource(R.string.server_error),
            message = Text.Resource(R.string.msg_server_error_info),
            icon = Photo.Resource(R.drawable.ic_cloud_off),
            button = errorButton
        )

        fun noInternet(errorButton: pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton?) = ErrorData(
            header = Text.Resource(R.string.no_internet_connection),
            message = Text.Resource(R.string.msg_no_internet_connection_info),
            icon = Photo.Resource(R.drawable.ic_cloud_off),
            button = errorButton
        )

        /**
         * The button is always null here, so any retry button a caller passes to from is dropped.
         */
        fun unknown() = ErrorData(
            header = Text.Resource(R.string.error_occurred),
            message = Text.Resource(R.string.msg_error_occurred_info),
            icon = Photo.Resource(R.drawable.ic_bug),
            button = null
        )

        /**
         * Shared by Forbidden and Unauthorized; it offers no button.
         */
        fun unauthorized() = ErrorData(
            header = Text.Resource(R.string.no_permission),
            message = Text.Resource(R.string.msg_no_permission_info),
            icon = Photo.Resource(R.drawable.ic_key_off),
            button = null
        )

    }
}
