/*
 * Models a listed place with address, location, distance from the user, photo, weight and
 * free-form attributes, and makes it parcelable to pass between Android components. Items can be
 * turned into a SimpleTrip or rebuilt from any AbstractSimpleItem. The companion holds sort
 * comparators whose labels come from string resources, so the application must exist before the
 * companion is first touched.
 */
package pl.norririo.framework.guide.entities

import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlin.time.Duration
import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.R
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

@Parcelize
data class SimpleItem(

    override var id: Int,

    override var categoryId: Int = 0,

    override var name: String = "",

    override var address: String = "",

    override var city: String = "",

    override var recommended: Int = 0,

    override val distanceFromUser: String = "",

    override val numberDistanceFromUser : Long = -1L,

    override var position : LatLng? = null,

    override var photoId : Int = -1,

    override var weight: Int = -1,

    @Transient
    override val customAttributes: HashMap<String, @RawValue Any?> = hashMapOf()


) : AbstractSimpleItem() {

    /**
     * Passes 0.0, two Duration.ZERO values and 0 to SimpleTrip ahead of this item's fields, so
     * those leading trip values start empty.
     */
    fun asSimpleTrip() = SimpleTrip(
        id,
        0.0,
        Duration.ZERO,
        Duration.ZERO,
        0,
        distanceFromUser,
        categoryId,
        name,
        address,
        city,
        recommended,
        numberDistanceFromUser,
        position,
        photoId,
        weight,
        customAttributes
    )

    override fun getItemName(): String = name

    override fun getItemLatitude(): Double = latitude

    override fun getItemLongitude(): Double = longitude

    /**
     * Two items match only if the inherited equality holds and their ids also agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleItem) return false
        if (!super.equals(other)) return false
        return id == other.id
    }

    /**
     * Mixes in id so that items equal under equals also get equal hash codes.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + id

    companion object {

        /**
         * String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
         */
        val nameComparator = CollectionComparator<SimpleItem>(
            TreespotApplication.getApplication().getString(R.string.sort_by_name),
            1,
            false
        ) { first, second ->
            first.name.compareTo(second.name)
        }

        /**
         * Ascending order puts the default -1 ahead of any real distance, so -1, 0, 250 sort in
         * that order.
         */
        val distanceComparator = CollectionComparator<SimpleItem>(
            TreespotApplication.getApplication().getString(R.string.sort_by_distance_from_current_location),
            2,
            false
        ) { first, second ->
            first.numberDistanceFromUser.compareTo(second.numberDistanceFromUser)
        }

        val weightComparator = CollectionComparator<SimpleItem>(
            TreespotApplication.getApplication().getString(R.string.sort_by_weight),
            3,
            false
        ) { first, second ->
            first.weight.compareTo(second.weight)
        }

        /**
         * The list order decides the order in which the sort choices are offered.
         */
        fun getComparators(): List<CollectionComparator<SimpleItem>> {
            return listOf(nameComparator, distanceComparator, weightComparator)
        }

        /**
         * The same customAttributes map instance is passed in, so later changes to it show up in
         * both objects.
         */
        fun fromAbstractSimpleItem(abstractSimpleItem: AbstractSimpleItem): SimpleItem {
            return abstractSimpleItem.run {
                SimpleItem(
                    id, categoryId, name, address, city, recommended, distanceFromUser, numberDistanceFromUser, position, photoId, weight, customAttributes
                )
            }
        }
    }
}
