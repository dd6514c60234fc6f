/*
 * Plugs the user feature into the app as an ApplicationComponent started through AndroidX App
 * Startup: create registers it with ApplicationComponents, which can then read its Koin modules,
 * here only UserModule. It adds no background tasks, start tasks or service task provider.
 */
package pl.norririo.treespot.featureUser

import android.content.Context
import android.os.Bundle

import androidx.startup.Initializer

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

class UserComponent : ApplicationComponent, Initializer<Unit> {

    override val modules: List<Module> = listOf(UserModule())

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    /**
     * No other initializers have to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = arrayListOf()

    /**
     * Null means this component offers no service task provider.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null

    override fun initStartTasks(bundle: Bundle) {
    }
}
