package pl.norririo.library.panorama_view.viewer.cloudCreator

import android.content.Context

/** Makes the clouds (labels) shown over a panorama. */
open class BaseCloudCreator(protected val context: Context?)
