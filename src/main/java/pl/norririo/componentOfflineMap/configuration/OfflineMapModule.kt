/*
 * Builds a Koin module with one singleton TilesHttpRouter. The router is made from the styles and
 * data directories of a VectorMapTilesDirectory created over the Android application.
 * OfflineMapComponent lists this module among its modules.
 */
package pl.norririo.componentOfflineMap.configuration

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.server.TilesHttpRouter

object OfflineMapModule {

    operator fun invoke(): Module {
        return module {
            single {
                VectorMapTilesDirectory(androidApplication()).let {
                    TilesHttpRouter(it.getStylesDirectory(), it.getDataDirectory())
                }
            }
        }
    }
}
