/*
 * Supplies the MainMapAndroidViewModel as a zero-argument function. Each call resolves it through
 * Koin's getSharedViewModel for the held fragment, using the stored qualifier and optional
 * parameter factory.
 */
package pl.norririo.componentMainMap.features.filter.trip

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel

class MainMapTripFilterFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {

    /**
     * The result comes straight from getSharedViewModel on every call; this class keeps no
     * instance of its own.
     */
    override operator fun invoke(): ViewModel {
        return fragment.getSharedViewModel(
            qualifier,
            MainMapAndroidViewModel::class,
            parameters
        )
    }
}
