/*
 * STAND-IN for navigation-runtime-ktx (not served at the navigation version in the build, 2.3.5): the Kotlin
 * shorthand over navigation-runtime's own Java API.
 */
package androidx.navigation

import android.app.Activity

fun Activity.findNavController(viewId: Int): NavController = Navigation.findNavController(this, viewId)
