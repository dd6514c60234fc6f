/*
 * Shows a 3D panorama: the view binding is inflated lazily and returned as the fragment's view,
 * and once view state is restored the panorama view gets a sphere model and a drawable image. The
 * drawable's name comes from the feature flags when the home page content is a panorama.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.home.panorama

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.panorama_view.StatusListener
import pl.norririo.library.panorama_view.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.features.HomePageContent
import pl.norririo.treespot.ostrowwielkopolski.R
import pl.norririo.treespot.ostrowwielkopolski.databinding.FragmentPanoramaDetailBinding

class PanoramaDetailFragment : Fragment() {

    /**
     * Inflated on first access with the fragment's own layoutInflater, so onCreateView ignores the
     * inflater and container it receives.
     */
    private val viewBinding by lazyFragment { FragmentPanoramaDetailBinding.inflate(layoutInflater) }
    private val featureFlags: FeatureFlags by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The result of the super call is discarded; the binding's root is the view returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so the binding and panorama view already exist here.
        preparePanorama()
    }

    private fun preparePanorama() = with(viewBinding) {
        panoramaView.setObjectResource(R.raw.sphere)

        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no drawable
        // with that name exists in the app package.
        val image = Photo.Resource(
            resources.getIdentifier(
                (featureFlags.homePageContent as? HomePageContent.Panorama)?.fileName,
                "drawable",
                requireContext().packageName
            )
        )

        // Both listener callbacks are empty, so neither a successful load nor an error changes
        // anything in the fragment.
        panoramaView.setImage(
            image,
            BaseCloudCreator(context),
            object : StatusListener {
                override fun onSuccess(drawable: Drawable) {
                }

                override fun onError() {
                }
            }
        )
    }
}
