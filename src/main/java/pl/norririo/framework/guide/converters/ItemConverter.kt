package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.guide.entities.Item

// The id is the first column of every query of the SQL builders.
class ItemConverter : AbstractItemConverter<Item>() {
    override fun createEntity(cursor: Cursor) = Item(id = cursor.getInt(0))
}
