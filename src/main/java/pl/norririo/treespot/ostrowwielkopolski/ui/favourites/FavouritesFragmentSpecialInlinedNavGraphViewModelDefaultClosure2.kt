/*
 * Supplies, as a zero-argument function, a ViewModelProvider.Factory built from an optional Koin
 * qualifier and an optional parameter supplier.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.favourites

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class FavouritesFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Every invoke builds a new factory; qualifier and parameters are passed through unchanged and
     * may both be null.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return KoinViewModelFactory(qualifier, parameters)
    }
}
