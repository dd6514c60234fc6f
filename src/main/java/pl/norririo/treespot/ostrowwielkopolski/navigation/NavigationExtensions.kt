/*
 * Stores a destination id in a Bundle under one private key, reads it back (-1 when absent), and
 * starts AppActivity carrying it.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes

import pl.norririo.framework.core.extensions.startWithDefaultAnimation

private const val NAV_DEST_KEY = "NAV_DEST_KEY"

fun Bundle.putNavigationDestination(@IdRes destinationId: Int) {
    putInt(NAV_DEST_KEY, destinationId)
}

val Bundle.navigationDestination: Int
    @IdRes get() = getInt(NAV_DEST_KEY, -1)

fun Context.startWithDestination(dest: Int, modifyBundle: Bundle.() -> Unit = {}) {
    // The destination is written after modifyBundle, so a caller writing the same key cannot
    // replace it.
    val bundle = Bundle().apply { modifyBundle(); putNavigationDestination(dest) }
    val intent = Intent(this, AppActivity::class.java)
    intent.putExtras(bundle)

    startWithDefaultAnimation(intent)
}
