/*
 * Turns the rows of category queries into ItemCategory objects. The id comes from the first
 * column, and every other field is set only when its column is found in the row. Columns that a
 * query leaves out, such as public_app when CategorySqlBuilder's setting is off, keep the entity's
 * defaults.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class CategoryConverter : ConverterImpl<ItemCategory>() {

    /**
     * Order matters: entry k of indexes belongs to entry k of this list.
     */
    override val columns = listOf(
        "item_category_translation.name",
        "item_category.type",
        "item_category.parent_id",
        "item_category.slug",
        "item_category.public_app",
        "item_category.marker",
        "item_category.group_id"
    )

    override fun createEntity(cursor: Cursor) = ItemCategory(id = cursor.getInt(0))

    override fun convert(cursor: Cursor, entity: ItemCategory): Int {
        val index = indexes
        // A null name, as when no translation is joined, becomes an empty string.
        if (index[0] != -1) entity.name = cursor.getString(index[0]).orEmpty()
        if (index[1] != -1) entity.type = CategoryType.fromString(cursor.getString(index[1]).orEmpty())
        if (index[2] != -1) entity.parentId = cursor.getInt(index[2])
        if (index[3] != -1) entity.slug = cursor.getString(index[3]).orEmpty()
        if (index[4] != -1) entity.publicApp = cursor.getBoolean(index[4])
        if (index[5] != -1) entity.marker = cursor.getBoolean(index[5])
        if (index[6] != -1) entity.groupId = cursor.getInt(index[6])
        return columns.size
    }
}
