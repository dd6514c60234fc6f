/*
 * Builds an explicit intent to an activity class, carrying the given extras.
 */
package pl.norririo.framework.core.staticFactories

import android.content.Context
import android.content.Intent
import android.os.Bundle

object IntentFactory {
    fun createWithBundle(context: Context, target: Class<*>, bundle: Bundle): Intent =
        Intent(context, target).putExtras(bundle)
}
