package pl.norririo.framework.core.init

import android.content.Context

// The app's identity and context, set by the application at its start.
object Core {
    lateinit var APP_ID: String
    lateinit var APP_VERSION: String
    lateinit var appContext: Context
}
