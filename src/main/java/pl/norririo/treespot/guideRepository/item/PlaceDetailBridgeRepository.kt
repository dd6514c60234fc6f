/*
 * Builds place details by querying guide items through an SQL builder and adding data from four
 * other repositories. Both public methods build a query that selects all item columns, run it
 * through one shared item repository, and pass each resulting Item to mapItemToPlaceDetail. That
 * mapper turns the basic fields into a Place, wraps the text fields in value types, and loads
 * categories, multimedia, trips and parameters by the place's id.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.socials.Facebook
import pl.norririo.treespot.guideCommon.socials.Instagram
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

class PlaceDetailBridgeRepository(
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val categoryRepository: CategoryRepository,
    private val tripRepository: TripRepository,
    private val parameterRepository: ParameterRepository
): PlaceDetailRepository {

    /**
     * This one instance turns query rows into Item objects for both public methods.
     */
    private val itemDetailRepository = ItemRepository<Item>(ItemConverter())

    /**
     * Runs on the IO dispatcher and filters on equality with itemId. If no item matches, the
     * non-null assertion throws NullPointerException. If the converted result is not an Item, the
     * cast throws ClassCastException.
     */
    override suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail = withContext(DispatcherProvider.IO){
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterById { FilterOption.EQ(it, itemId) }
            .buildSql()
        val item = itemDetailRepository.simpleGetAndConvertItem(sql)!! as Item
        mapItemToPlaceDetail(item)

    }

    /**
     * Unlike getPlaceDetail, this method does not switch dispatcher, so it runs on the caller's
     * context. Results are sorted ascending by trip-place distance. An empty query result gives an
     * empty list.
     */
    override suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<PlaceDetail> {
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterByTripId { FilterOption.EQ(it, id) }
            .sortTripPlacesByDistance { SortOption.ASC(it) }
            .buildSql()
        val items = itemDetailRepository.simpleGetAndConvertItems(sql) as List<Item>
        // map keeps the sorted order. Each item makes its own calls to the four repositories in
        // sequence, so the repository calls grow in step with the number of places.
        return items.map { item -> mapItemToPlaceDetail(item) }
    }

    private suspend fun mapItemToPlaceDetail(item: Item): PlaceDetail {
        val place = toPlace(item)
        val description = HtmlDescription(item.description)
        val www = Www(item.www)
        val email = EmailAddress(item.email)
        val phoneNumber = PhoneNumbers(item.phone)

        // All four lookups use place.id, which toPlace builds from item.id.
        val categories = loadCategories(place.id)
        val multimedia = itemMultimediaRepository.get(place.id)
        val trips = tripRepository.getTripsRelatedTo(place.id)
        // When no modification date is set, the add date is used, so an item that was never edited
        // gets dateModify equal to dateAdd.
        val dateModify = item.dateModify ?: item.dateAdd
        val parameters = parameterRepository.getValuesForItem(place.id)

        // isRecommended is true only when recommended is exactly 1; 0, 2 or any other value gives
        // false. Instagram and Facebook entries are created only when their fields are non-null.
        // ugcInfo is always null here.
        return PlaceDetail(
            place = place,
            description = description,
            isRecommended = item.recommended == 1,
            www = www,
            email = email,
            phoneNumber = phoneNumber,
            sourceCategoryId = ItemId(item.parentId),
            isInPlanner = item.isInPlanner,
            categories = categories,
            multimedia = multimedia,
            tripsRelatedToItem = trips,
            dateAdd = item.dateAdd,
            dateModify = dateModify,
            parameters = parameters,
            socials = Socials(
                instagram = item.instagram?.let { Instagram(it) },
                facebook = item.facebook?.let { Facebook(it) }
            ),
            ugcInfo = null
        )
    }


    /**
     * Only latitude and longitude go into BaseLatLngAlt; no altitude is passed from the item.
     */
    private fun toPlace(item: AbstractSimpleItem) = Place(
        id = ItemId(item.id),
        latLngAlt = BaseLatLngAlt(item.latitude, item.longitude),
        name = item.name,
        categoryId = item.categoryId,
        thumbPhotoId = item.photoId,
        address = item.address,
        postalCode = item.postalCode,
        city = item.city,
        customAttributes = item.customAttributes as Map<String, Any>?,
    )

    private suspend fun loadCategories(id: ItemId): List<Category.Child> {
        return categoryRepository.getCategoriesOf(id)
    }
}
