/*
 * Reads an item's multimedia rows on the IO dispatcher and maps each row to a Sound, YouTube or
 * Image entry according to its type column. A sound entry gets its file URL from UrlProvider,
 * keyed by the raw multimedia id. Any type value other than SOUND or YOUTUBE, including values
 * with no MultimediaType, becomes an Image.
 */
package pl.norririo.treespot.guideRepository.multimedia

import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// An item's multimedia in their order; panoramas and old photos are shown as pictures.
class ItemMultimediaBridgeRepository(
    private val loader: SimpleLoader = SimpleDatabaseLoader(TreespotDatabaseManager)
) : ItemMultimediaRepository {

    override suspend fun get(itemId: ItemId): List<ItemMultimedia> = withContext(DispatcherProvider.IO) {
        // Sorting ascending by the ordinary column sets the order of the returned list.
        val sql = MultimediaSqlBuilder()
            .withAll()
            .filterByItemId { FilterOption.EQ(it, itemId) }
            .sortByOrdinary { SortOption.ASC(it) }
            .buildSql()
        // A null cursor gives an empty list through orEmpty, and use closes the cursor after
        // reading.
        loader.simpleLoad(sql)?.use { cursor ->
            CursorPrimitivesReader(cursor).readToList { reader ->
                val id = MultimediaId(reader.getInt("id"))
                val title = reader.getString("title")
                val description = reader.getString("description")
                // role may be null, and it is passed on as it is to every entry kind.
                val role = reader.getNullableString("role")
                when (reader.getInt("type")) {
                    // A Sound takes no description, so the description column is unused for
                    // sounds.
                    MultimediaType.SOUND.value -> ItemMultimedia.Sound(id, title, UrlProvider.getMultimediaFileUrl(id.rawValue), role)
                    // The description column fills two constructor arguments here, while Image
                    // below passes an empty string in the second of those positions.
                    MultimediaType.YOUTUBE.value -> ItemMultimedia.ScaledPhoto.Youtube(id, title, description, description, role)
                    else -> ItemMultimedia.ScaledPhoto.Image(id, title, description, "", role)
                }
            }
        }.orEmpty()
    }
}
