/*
 * Outcomes of a restore request; the fragment shows ErrorText's message and fixed strings for the
 * rest.
 */
package pl.norririo.treespot.featureUser.restorePassword

sealed class RestorePasswordViewEvent {
    object SentSuccessfully : RestorePasswordViewEvent()
    object Error : RestorePasswordViewEvent()
    object EmptyEmail : RestorePasswordViewEvent()
    class ErrorText(val message: String) : RestorePasswordViewEvent()
}
