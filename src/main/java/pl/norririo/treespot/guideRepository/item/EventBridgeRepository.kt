/*
 * Loads events through GuideItemLoader and builds an EventDetail by combining one event row, the
 * item data from GuideItemDetails and the places linked to the event. getEventDetail relies on
 * getEvents, passing a query that adds the city, postal code and event attribute columns that
 * getEvents reads by name. A PlaceRepository supplies the related places through a second query
 * built from the same id filter.
 */
package pl.norririo.treespot.guideRepository.item

import java.util.Date
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

class EventBridgeRepository internal constructor(
    private val loader: GuideItemLoader = GuideItemLoader(),
    private val details: GuideItemDetails = GuideItemDetails(),
    private val places: PlaceRepository = PlaceBridgeRepository()
) : EventRepository {

    /**
     * The caller's sql is expected to select date_start, date_end, address, postal_code and
     * city_name besides the shared item columns.
     */
    override suspend fun getEvents(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)?): List<Event> =
        loader.load(sql, requestInterferer) {
            // A null start date becomes Date(0), the epoch.
            val startDate = reader.getNullableDate("date_start") ?: Date(0)
            // endDate falls back to startDate, so an event with no end date starts and ends at the
            // same moment; when both dates are null, both are Date(0).
            Event(
                id = id,
                position = position,
                name = name,
                categoryId = categoryId,
                pictureId = photoId,
                startDate = startDate,
                endDate = reader.getNullableDate("date_end") ?: startDate,
                address = reader.getString("address"),
                postalCode = reader.getString("postal_code"),
                cityName = reader.getString("city_name"),
                customAttributes = attributes
            )
        }

    override suspend fun getEventDetail(itemId: ItemId): EventDetail {
        // One filter lambda serves both the event query, where it filters by id, and the places
        // query, where it filters by event id.
        val byId: (String) -> FilterOption = { FilterOption.EQ(it, itemId) }
        // first() throws NoSuchElementException when no event has the id, whereas getArticle
        // returns null in that case.
        val event = getEvents(
            ItemSqlBuilder().withSimple().withCity().withPostalCode().withEventAttributes().filterById(byId).buildSql(), null
        ).first()
        // The full item row supplies the description, contact fields, recommended flag, planner
        // flag and dates.
        val item = details.item(itemId)
        // isRecommended is true only when recommended equals 1, and any other value counts as
        // false. A null dateModify falls back to dateAdd.
        return EventDetail(
            event = event,
            description = HtmlDescription(item.description),
            isRecommended = item.recommended == 1,
            www = Www(item.www),
            email = EmailAddress(item.email),
            numbers = PhoneNumbers(item.phone),
            isFavourite = item.isInPlanner,
            inCategories = details.categories.getCategoriesOf(itemId),
            multimedia = details.multimedia.get(itemId),
            relatedPlaces = places.getPlaces(
                ItemSqlBuilder().withSimple().withCity().withPostalCode().filterByEventId(byId).buildSql(), null
            ),
            dateAdd = item.dateAdd,
            dateModify = item.dateModify ?: item.dateAdd,
            params = details.parameters.getValuesForItem(itemId)
        )
    }
}
