/*
 * Stores a Context and a fused location client built from it, for internal use by the location
 * code.
 */
package pl.norririo.library.location.configuration

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient

object LocationContext {

    private lateinit var privateContext: Context

    internal val context: Context
        get() = privateContext

    internal lateinit var provider: FusedLocationProviderClient
        private set

    /**
     * This must run before either property is read, because reading an uninitialized lateinit
     * property throws.
     */
    fun initialize(context: Context) {
        privateContext = context
        provider = FusedLocationProviderClient(context)
    }
}
