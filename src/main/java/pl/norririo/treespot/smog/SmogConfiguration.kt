package pl.norririo.treespot.smog

import android.app.Application

/** The application that the smog screens read their strings from (the app sets it at its start). */
object SmogConfiguration {
    lateinit var application: Application
}
