package pl.norririo.library.mvvm.architecture.error

import java.net.ConnectException
import java.net.UnknownHostException

/** A failed request as a view state keeps it. */
class RequestFailure(val throwable: Throwable) {

    /** The host could not be resolved or reached, as happens without a connection. */
    val noInternetConnection: Boolean
        get() = throwable is UnknownHostException || throwable is ConnectException
}
