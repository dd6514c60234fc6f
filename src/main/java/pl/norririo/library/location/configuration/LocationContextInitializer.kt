/*
 * Lets AndroidX App Startup set up LocationContext with the Context it passes to create.
 */
package pl.norririo.library.location.configuration

import android.content.Context
import androidx.startup.Initializer

class LocationContextInitializer : Initializer<LocationContext> {

    override fun create(context: Context): LocationContext {
        LocationContext.initialize(context)
        return LocationContext
    }

    /**
     * The list is empty because no other initializer has to run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
