/*
 * Plays the place's video by starting YouTubeActivity with a bundle that holds the video key as
 * its URL. The place must have a video, because a null video throws NullPointerException before
 * anything starts.
 */
package pl.norririo.treespot.ostrowwielkopolski.ui.guide.place.detail

import android.os.Bundle
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

internal class PlaceDetailFragmentRenderActionButtonsClosure6(
    private val placeDetail: AppPlaceDetail,
    private val fragment: PlaceDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        val bundle = Bundle().putURL(placeDetail.video!!.key)
        fragment.requireContext().startWithBundle(bundle, YouTubeActivity::class.java)
    }
}
