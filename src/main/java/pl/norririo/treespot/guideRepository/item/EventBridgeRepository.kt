package pl.norririo.treespot.guideRepository.item

import java.util.Date
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class EventBridgeRepository internal constructor(
    private val loader: GuideItemLoader = GuideItemLoader()
) : EventRepository {

    override suspend fun getEvents(sql: RawSql, requestInterferer: ((PrimitivesModifier) -> Unit)?): List<Event> =
        loader.load(sql, requestInterferer) {
            val startDate = reader.getNullableDate("date_start") ?: Date(0)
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
}
