/*
 * Checks that the panorama detail fragment loads the drawable named in the feature flags onto the
 * sphere model. The test starts its own Koin with only a `FeatureFlags` single. That single copies
 * the build's flags and changes only the home content. The fragment is added to a bare host
 * activity, and the test waits for the picture to load.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.panorama

import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.panorama_view.PanoramaView
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.features.HomePageContent
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.featureFlags.BuildConfigFeatureFlags
import testing.HostActivity
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PanoramaDetailFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // A build whose home content is a panorama (this app's shows pictures) names its drawable in the flags
    @Test
    fun thePanoramaOfTheHomeContentIsShownOnTheSphereModel() {
        // Delegates every flag to the build's flags and overrides only the home content, so the
        // rest of the fragment's setup is as in the app.
        val panoramaFlags = object : FeatureFlags by BuildConfigFeatureFlags {
            override val homePageContent = HomePageContent.Panorama("logo")
        }
        // Koin must be started before the fragment is added, because the fragment resolves
        // `FeatureFlags` while it is created.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module { single<FeatureFlags> { panoramaFlags } })
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // `commitNow` makes the fragment's view exist on return, so the view lookup right after it
        // succeeds.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PanoramaDetailFragment()).commitNow()

        val panorama = activity.findViewById<PanoramaView>(R.id.panorama_view)
        // The view is given the sphere model from raw resources.
        assertEquals(R.raw.sphere, panorama.objectResource)
        val picture = panorama.getChildAt(0) as ImageView
        // The drawable is set asynchronously after the view is built.
        waitFor { picture.drawable != null }
        assertNotNull(picture.drawable)
    }
}
