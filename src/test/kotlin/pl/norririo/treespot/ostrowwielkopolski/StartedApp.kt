package pl.norririo.treespot.ostrowwielkopolski

import android.content.ContentProvider
import android.content.pm.PackageManager
import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager

/**
 * App as a device starts it: the manifest's content providers (the account's context, the permissions, the
 * androidx.startup initializers) are created before App.onCreate. Robolectric creates them only after it
 * (robolectric/robolectric#8461), so the start's tests and runner name this application.
 */
class StartedApp : App() {
    /**
     * Runs before App.onCreate so the app starts with every manifest provider already attached, as
     * it does on a device.
     */
    override fun onCreate() {
        // attachInfo calls each provider's onCreate. With no providers declared, orEmpty makes
        // this a no-op.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }
}

/** The guide as the app's update leaves it, its content shown in [language]. */
fun downloadTheGuide(language: String) {
    testing.downloadTheGuide()
    // Set after the download, so the guide's content is read in this language.
    LanguageManager.currentLocale = Locale(language)
}
