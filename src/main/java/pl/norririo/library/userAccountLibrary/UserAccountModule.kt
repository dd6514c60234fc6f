package pl.norririo.library.userAccountLibrary

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.userAccountLibrary.storage.UserStorage

/** Koin definitions of the account: the storage, and the account that reads and writes it. */
class UserAccountModule<T : UserData>(private val userStorage: UserStorage<T>) {
    operator fun invoke(): Module = module {
        single<UserStorage<T>> { userStorage }
        single<UserAccount<T>> { CachedPrefUserAccount(userStorage) }
    }
}
