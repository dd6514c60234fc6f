/*
 * Fills Page objects from the rows of PageRepository's query, whose columns after the id follow
 * the order of columns here; each field is read only where its column was found.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.Page

class PageConverter : ConverterImpl<Page>() {

    override val columns = listOf("page.slug", "page_translation.name", "page_translation.content", "page.images")

    override fun createEntity(cursor: Cursor) = Page(id = cursor.getInt(0))

    override fun convert(cursor: Cursor, entity: Page): Int {
        val index = indexes
        if (index[0] != -1) entity.slug = cursor.getString(index[0]).orEmpty()
        if (index[1] != -1) entity.name = cursor.getString(index[1]).orEmpty()
        // Content is null when the page has no translation in the current language, and it becomes
        // an empty string.
        if (index[2] != -1) entity.content = cursor.getString(index[2]).orEmpty()
        if (index[3] != -1) entity.images = cursor.getString(index[3]).orEmpty()
        return columns.size
    }
}
