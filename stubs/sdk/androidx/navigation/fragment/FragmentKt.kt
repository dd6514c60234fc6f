/*
 * STAND-IN for navigation-fragment-ktx (not served at the navigation version in the build, 2.3.5): the Kotlin
 * shorthands over navigation-fragment's own Java API.
 */
package androidx.navigation.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

@Suppress("FunctionName")
fun FragmentNavigatorExtras(vararg sharedElements: Pair<View, String>): FragmentNavigator.Extras =
    FragmentNavigator.Extras.Builder().apply {
        sharedElements.forEach { (view, name) -> addSharedElement(view, name) }
    }.build()
