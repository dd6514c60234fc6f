/*
 * Loads places through GuideItemLoader, mapping the shared item columns and the address,
 * postal_code and city_name columns to a Place. getPlace builds a query for one id, with city and
 * postal code added, and reuses getPlaces for the mapping.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class PlaceBridgeRepository internal constructor(
    private val loader: GuideItemLoader = GuideItemLoader()
) : PlaceRepository {

    /**
     * The result is null when no row matches; only the first row is used.
     */
    override suspend fun getPlace(id: ItemId): Place? = getPlaces(
        ItemSqlBuilder().withSimple().withCity().withPostalCode().filterById { FilterOption.EQ(it, id) }.buildSql()
    ).firstOrNull()

    /**
     * The sql must also select address, postal_code and city_name, as the query in getPlace does
     * through withCity and withPostalCode.
     */
    override suspend fun getPlaces(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)?): List<Place> =
        loader.load(sql, requestInterferer) {
            // latLngAlt takes Row.position, so missing coordinates become 0.0.
            Place(
                id = id,
                latLngAlt = position,
                name = name,
                categoryId = categoryId,
                thumbPhotoId = photoId,
                address = reader.getString("address"),
                postalCode = reader.getString("postal_code"),
                city = reader.getString("city_name"),
                customAttributes = attributes
            )
        }
}
