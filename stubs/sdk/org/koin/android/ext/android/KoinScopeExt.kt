/*
 * STAND-IN for koin-android's ComponentCallbacks.getKoinScope(), the name that later koin-android releases
 * give the default scope; koin-android 3.1.2 in the build calls it getDefaultScope().
 */
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope

fun ComponentCallbacks.getKoinScope(): Scope = getDefaultScope()
