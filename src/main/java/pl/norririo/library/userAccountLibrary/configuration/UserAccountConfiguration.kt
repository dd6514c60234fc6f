package pl.norririo.library.userAccountLibrary.configuration

import pl.norririo.library.userAccountLibrary.UserData

/** The app's side of the account: reading its user data back from the stored string, and logging storage faults. */
interface UserAccountConfiguration<T : UserData> {
    fun loadFromStringRepresentation(text: String): T?
    fun logNonFatalSet(userAccount: UserData?, t: Throwable)
    fun logNonFatalGet(userAccount: UserData?, t: Throwable)
}
