/*
 * Contract for opening and closing sign-in, sign-up and account views. Sign-in and sign-up take an
 * optional request code, and loggedInFlow emits request codes.
 */
package pl.norririo.treespot.featureUser.userPanel

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.featureUser.requestCode.RequestCode

interface UserPanel {
    fun open()
    fun openSignIn(requestCode: RequestCode? = null)
    fun openSignUp(requestCode: RequestCode? = null)
    fun openAccount()
    fun close()
    val loggedInFlow: Flow<RequestCode>
}
