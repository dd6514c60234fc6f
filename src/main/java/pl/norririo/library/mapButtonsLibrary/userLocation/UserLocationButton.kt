/*
 * Map button that shows one of four looks: idle, following location, following rotation and
 * following navigation. Each look pairs an image with an image tint and, optionally, a background
 * tint. Colours, images and the background-tint switch are read once from XML attributes, with
 * fallbacks, into final fields. Callers then switch looks with setState or the individual setters,
 * and the constructor applies the idle look before returning.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import pl.norririo.library.mapButtonsLibrary.R

class UserLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Colour fields hold ARGB ints, and the compass and navigation tints default to 0, which their
     * setters treat as no tint.
     */
    private val normalBackgroundColor: Int
    private val normalTintColor: Int
    private val locationBackgroundColor: Int
    private val locationTintColor: Int
    private val compassBackgroundColor: Int
    private val compassTintColor: Int
    private val navigationTintColor: Int
    private val navigationBackgroundColor: Int


    private val idleDrawable: Drawable
    private val compassDrawable: Drawable
    private val followLocationDrawable: Drawable
    private val navigationDrawable: Drawable
    /**
     * When false, the setters never touch backgroundTintList, so the background tint from the
     * layout or style stays as it is.
     */
    private val modifyBackgroundTint: Boolean

    init {
        val attributes = getContext().obtainStyledAttributes(attrs, R.styleable.UserLocationButton)
        try {
            normalBackgroundColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonNormalBackground, Color.WHITE)
            normalTintColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonNormalTint, Color.WHITE)
            locationBackgroundColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonLocationBackground, Color.GREEN)
            locationTintColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonLocationTint, Color.GREEN)
            compassBackgroundColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonCompassBackground, Color.YELLOW)
            compassTintColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonCompassTint, 0)
            navigationTintColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonNavigationTint, 0)
            navigationBackgroundColor =
                attributes.getColor(R.styleable.UserLocationButton_buttonNavigationBackground, Color.YELLOW)

            idleDrawable = attributes.getDrawable(R.styleable.UserLocationButton_buttonImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_my_location)!!

            compassDrawable = attributes.getDrawable(R.styleable.UserLocationButton_compassImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!

            // Without its own attribute, the follow-location look reuses the idle image as the
            // same Drawable object, so only the colours tell the two states apart.
            followLocationDrawable =
                attributes.getDrawable(R.styleable.UserLocationButton_followLocationImageSource)
                    ?: idleDrawable

            navigationDrawable = attributes.getDrawable(R.styleable.UserLocationButton_navigationImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_button_navigation)!!

            // Defaults to true, so the background is recoloured for each state unless the layout
            // turns this off.
            modifyBackgroundTint = attributes.getBoolean(R.styleable.UserLocationButton_modifyBackgroundTint, true)

            // Every final field is assigned above this call, so the idle look can be applied while
            // the TypedArray is still open.
            setIdle()
        } finally {
            attributes.recycle()
        }
    }

    fun setIdle() {
        if (modifyBackgroundTint) {
            backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
        }
        setImageDrawable(idleDrawable)
        imageTintList = ColorStateList.valueOf(normalTintColor)
    }

    fun setFollowLocation() {
        if (modifyBackgroundTint) {
            backgroundTintList = ColorStateList.valueOf(locationBackgroundColor)
        }
        setImageDrawable(followLocationDrawable)
        imageTintList = ColorStateList.valueOf(locationTintColor)
    }

    fun setFollowRotation() {
        if (modifyBackgroundTint) {
            backgroundTintList = ColorStateList.valueOf(compassBackgroundColor)
        }
        setImageDrawable(compassDrawable)
        // Color.TRANSPARENT is 0, so only an exact zero clears the tint. The default 0 leaves the
        // compass image in its own colours, while 0xFF000000 tints it black. A zero-alpha colour
        // with non-zero RGB is still applied as a tint.
        if (compassTintColor == Color.TRANSPARENT) {
            ImageViewCompat.setImageTintList(this, null)
        } else {
            imageTintList = ColorStateList.valueOf(compassTintColor)
        }
    }

    fun setFollowNavigation() {
        if (modifyBackgroundTint) {
            backgroundTintList = ColorStateList.valueOf(navigationBackgroundColor)
        }
        setImageDrawable(navigationDrawable)
        // Same rule as the compass look: a zero navigationTintColor removes any earlier tint
        // instead of applying a transparent one.
        if (navigationTintColor == Color.TRANSPARENT) {
            ImageViewCompat.setImageTintList(this, null)
        } else {
            imageTintList = ColorStateList.valueOf(navigationTintColor)
        }
    }

    /**
     * Each of the four states maps to its own setter, so calling setState or the setter directly
     * gives the same look.
     */
    fun setState(stateUser: UserLocationButtonState) {
        when (stateUser) {
            UserLocationButtonState.IDLE -> setIdle()
            UserLocationButtonState.FOLLOW_LOCATION -> setFollowLocation()
            UserLocationButtonState.FOLLOW_ROTATION -> setFollowRotation()
            UserLocationButtonState.FOLLOW_NAVIGATION -> setFollowNavigation()
        }
    }
}
