package pl.norririo.framework.core.configuration

import android.app.Application

// What a module needs to start: the application, and whatever a subclass adds.
open class Initializator(val app: Application)

// A module that starts from its initializator.
interface ModulesInitializator<T : Initializator> {
    fun initialize(initializator: T): ModulesInitializator<T>
}
