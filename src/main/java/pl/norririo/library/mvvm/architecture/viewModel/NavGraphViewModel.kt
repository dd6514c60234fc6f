package pl.norririo.library.mvvm.architecture.viewModel

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The koin-created [VM] shared by the destinations of the navigation graph [navGraphId] while it is on the back stack. */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(@IdRes navGraphId: Int): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) {
        val owner: ViewModelStoreOwner = NavHostFragment.findNavController(this).getBackStackEntry(navGraphId)
        owner.getViewModel(null, VM::class)
    }
