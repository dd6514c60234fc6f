/*
 * Holds the fields that lists and maps show for an item, with defaults for unknown values, and the
 * comparison functions that lists sort by. The length, duration and difficulty comparisons work
 * only when both items are SimpleTrip.
 */
package pl.norririo.framework.guide.entities.abstractEntities

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.library.baseEntity.Entity

// An item of the guide as lists and maps show it: where it is, its name, category and photo.
abstract class AbstractSimpleItem(override var id: Int = 0) : Entity(id), Parcelable {

    open var categoryId: Int = 0
    open var name: String = ""
    open var address: String = ""
    open var city: String = ""
    open var postalCode: String = ""
    open var recommended: Int = 0
    open val distanceFromUser: String = ""
    /**
     * -1 means no distance; because it is below any real distance, it sorts first in
     * distanceComparatorFunction.
     */
    open val numberDistanceFromUser: Long = -1L
    open var position: LatLng? = null
    open var photoId: Int = -1
    /**
     * The default of -1 sorts before any non-negative weight.
     */
    open var weight: Int = -1
    open val customAttributes: HashMap<String, Any?> = hashMapOf()

    /**
     * Without a position, both coordinates read 0.0.
     */
    val latitude: Double get() = position?.latitude ?: 0.0
    val longitude: Double get() = position?.longitude ?: 0.0

    abstract fun getItemName(): String
    abstract fun getItemLatitude(): Double
    abstract fun getItemLongitude(): Double

    // Orders of the lists; length, duration and difficulty are trips' own
    fun nameComparatorFunction(other: AbstractSimpleItem) = name.compareTo(other.name)

    fun distanceComparatorFunction(other: AbstractSimpleItem) = numberDistanceFromUser.compareTo(other.numberDistanceFromUser)

    fun weightComparatorFunction(other: AbstractSimpleItem) = weight.compareTo(other.weight)

    fun lengthComparatorFunction(other: AbstractSimpleItem) = compareTrips(other) { it.distance }

    fun durationComparatorFunction(other: AbstractSimpleItem) = compareTrips(other) { it.duration }

    fun difficultyComparatorFunction(other: AbstractSimpleItem) = compareTrips(other) { it.difficulty }

    /**
     * Both items are cast, so a non-trip on either side throws ClassCastException.
     */
    private fun <T : Comparable<T>> compareTrips(other: AbstractSimpleItem, key: (SimpleTrip) -> T) =
        key(this as SimpleTrip).compareTo(key(other as SimpleTrip))
}
