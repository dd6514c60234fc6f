/*
 * Builds the user storage stack and returns either a ready UserAccount or a Koin module for it.
 * The storage is a DoubleCheckUserStorage that combines a keychain store and a preferences store,
 * each built from the app context and the configuration. initialize creates one storage, gives it
 * to both the returned CachedPrefUserAccount and a Koin module, then registers that module.
 */
package pl.norririo.library.userAccountLibrary

import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.library.userAccountLibrary.storage.CachedKeychainUserStorage
import pl.norririo.library.userAccountLibrary.storage.DoubleCheckUserStorage
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage

class UserAccountInitialization<UserData : pl.norririo.library.userAccountLibrary.UserData>(
    private val userAccountConfiguration: UserAccountConfiguration<UserData>
) {

    private fun createUserStorage(): DoubleCheckUserStorage<UserData> {
        return DoubleCheckUserStorage<UserData>(
            keychainStorage = CachedKeychainUserStorage(UserAccountContentProvider.getAppContext(),userAccountConfiguration),
            preferencesStorage = PreferencesUserStorage(UserAccountContentProvider.getAppContext(),userAccountConfiguration),
            userAccountConfiguration = userAccountConfiguration
        )
    }

    /**
     * Each call builds a fresh storage, separate from any instance that initialize creates.
     */
    fun createModule(): Module = createUserStorage().let {
        UserAccountModule(it)()
    }

    fun initialize() : UserAccount<UserData> {
        // This single instance is shared by the account and the Koin module, so both work on the
        // same storage object.
        val userStorage = createUserStorage()
        val userAccount = CachedPrefUserAccount<UserData>(
            userStorage = userStorage
        )
        initializeKoin(
            doubleCheckUserStorage = userStorage
        )
        return userAccount
    }

    private fun initializeKoin(
        doubleCheckUserStorage: DoubleCheckUserStorage<UserData>
    ) {
        val moduleList = listOf(
            UserAccountModule(
                doubleCheckUserStorage
            ).invoke()
        )

        // loadKoinModules throws IllegalStateException when no Koin context exists; the fallback
        // starts Koin with the same module list.
        try {
            loadKoinModules(moduleList)
        } catch (e: IllegalStateException) {
            // Koin is not running yet, so start it with the module
            startKoin {
                modules(moduleList)
            }
        }
    }
}
