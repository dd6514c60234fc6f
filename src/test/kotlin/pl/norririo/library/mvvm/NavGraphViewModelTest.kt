/*
 * Checks that `navGraphViewModel(NESTED)` scopes one `SharedViewModel` to a nested navigation
 * graph, under Robolectric. The test builds a `NavHostFragment` by hand with a root graph that
 * holds the nested graph and an outside destination, and Koin supplies the view model. It walks
 * from the first nested destination to the second and expects the same instance. It then leaves
 * the nested graph for the outside destination and expects `onCleared` to have run. Koin must be
 * started before any fragment reads the delegate, and it is stopped after each test.
 */
package pl.norririo.library.mvvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.mvvm.architecture.viewModel.navGraphViewModel

/**
 * Destination and graph ids; they only need to differ from one another.
 */
private const val ROOT = 1
private const val NESTED = 2
private const val FIRST = 3
private const val SECOND = 4
private const val OUTSIDE = 5

@RunWith(RobolectricTestRunner::class)
class NavGraphViewModelTest {
    class HostActivity : FragmentActivity()
    class SharedViewModel : ViewModel() {
        /**
         * Set by `onCleared`, so the test can see when the graph's store released the instance.
         */
        var cleared = false
        override fun onCleared() { cleared = true }
    }
    /**
     * Both nested fragments inherit this delegate, so both ask for the view model belonging to
     * graph `NESTED`.
     */
    open class GraphFragment : Fragment() { val viewModel: SharedViewModel by navGraphViewModel(NESTED) }
    class FirstFragment : GraphFragment()
    class SecondFragment : GraphFragment()
    class OutsideFragment : Fragment()

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun destinationsOfTheGraphShareOneViewModelClearedWhenTheGraphIsPopped() {
        startKoin { modules(module { viewModel { SharedViewModel() } }) }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val host = NavHostFragment()
        // `commitNow` creates the host synchronously, so its `navController` is usable on the next
        // line; being the primary navigation fragment lets it handle back presses.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        val fragments = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        val graphs = nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java)
        // Builds a fragment destination whose class name is the given fragment type, so the
        // navigator can instantiate it.
        fun dest(id: Int, type: Class<out Fragment>) =
            FragmentNavigator.Destination(fragments).apply { this.id = id; className = type.name }
        val nested = NavGraph(graphs).apply {
            id = NESTED
            addDestination(dest(FIRST, FirstFragment::class.java))
            addDestination(dest(SECOND, SecondFragment::class.java))
            startDestination = FIRST
        }
        nav.graph = NavGraph(graphs).apply {
            id = ROOT
            addDestination(nested)
            addDestination(dest(OUTSIDE, OutsideFragment::class.java))
            startDestination = NESTED
        }
        // Navigation commits fragment transactions asynchronously, so pending ones run before the
        // visible destination is read.
        fun current() = host.childFragmentManager.run { executePendingTransactions(); primaryNavigationFragment }

        val first = (current() as FirstFragment).viewModel
        nav.navigate(SECOND)
        val second = (current() as SecondFragment).viewModel
        assertSame(first, second)
        assertFalse(first.cleared)

        // `popUpTo(NESTED, inclusive = true)` removes the whole nested graph from the back stack
        // on the way to `OUTSIDE`, which clears the graph's view model store.
        nav.navigate(OUTSIDE, null, NavOptions.Builder().setPopUpTo(NESTED, true).build())
        assertTrue(current() is OutsideFragment)
        assertTrue(first.cleared)
    }
}
