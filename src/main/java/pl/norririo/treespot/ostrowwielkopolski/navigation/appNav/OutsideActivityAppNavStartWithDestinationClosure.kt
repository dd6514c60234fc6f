/*
 * Fills nothing: invoke leaves the passed bundle exactly as it was.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.appNav

import android.os.Bundle

internal object OutsideActivityAppNavStartWithDestinationClosure : (Bundle) -> Unit {

    override fun invoke(it: Bundle) {

    }
}
