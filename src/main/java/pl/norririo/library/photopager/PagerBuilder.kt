/*
 * Collects settings in a fluent builder and stores them in a new PhotoPagerFragment's arguments
 * bundle. The fragment reads them back under the same keys.
 */
package pl.norririo.library.photopager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf

/** Builds a [PhotoPagerFragment]: its placeholder, its content description and whether it scrolls by itself. */
class PagerBuilder {
    @DrawableRes
    private var placeholder = 0
    /**
     * 0 means no description; the fragment then sets none.
     */
    @StringRes
    private var contentDescription = 0
    private var isScrollable = false
    private var intervalMs = 0L

    fun setPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    /**
     * The interval is kept even when isScrollable is false, but build then writes 0 instead.
     */
    fun setScrollable(isScrollable: Boolean, intervalMs: Long) = apply {
        this.isScrollable = isScrollable
        this.intervalMs = intervalMs
    }

    fun setContentDescription(@StringRes contentDescription: Int) = apply {
        this.contentDescription = contentDescription
    }

    /**
     * For example, setScrollable(true, 3000) writes 3000 and setScrollable(false, 3000) writes 0.
     * setScrollable(true, 0) also writes 0, so the pager does not turn by itself.
     */
    fun build() = PhotoPagerFragment().apply {
        arguments = bundleOf(
            PhotoPagerFragment.placeholderKey to placeholder,
            PhotoPagerFragment.contentDescriptionKey to contentDescription,
            PhotoPagerFragment.intervalKey to if (isScrollable) intervalMs else 0L
        )
    }
}
