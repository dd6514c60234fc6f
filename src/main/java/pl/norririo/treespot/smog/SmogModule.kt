/*
 * Registers the smog feature's Koin definitions. The Retrofit-built API and the provider are
 * shared singletons, while the subscribe helper and the list presenter are built fresh on each
 * request. Resolving them fails unless Retrofit, PushManager and PushTokenMemory are defined in
 * some loaded module.
 */
package pl.norririo.treespot.smog

import android.content.Context
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.token.PushTokenMemory
import pl.norririo.treespot.smog.list.SmogListPresenter
import pl.norririo.treespot.smog.list.SubscribeHelper
import pl.norririo.treespot.smog.provider.SmogApi
import pl.norririo.treespot.smog.provider.SmogProvider
import retrofit2.Retrofit

object SmogModule {
    /**
     * The invoke operator lets callers write SmogModule() and get a new module definition on every
     * call.
     */
    operator fun invoke(): Module = module {
        single<SmogApi> { get<Retrofit>().create(SmogApi::class.java) }
        single<SmogProvider> { SmogProvider(get<SmogApi>(), androidApplication() as Context) }
        factory<SubscribeHelper> { SubscribeHelper(get<PushManager>(), get<PushTokenMemory>()) }
        // Each new presenter receives the same SmogProvider singleton instance.
        factory<SmogListPresenter> { SmogListPresenter(get<SmogProvider>()) }
    }
}
