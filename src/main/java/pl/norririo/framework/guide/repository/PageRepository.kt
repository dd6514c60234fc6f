package pl.norririo.framework.guide.repository

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.guide.converters.PageConverter
import pl.norririo.framework.guide.entities.Page
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Reads the pages of the guide database (about the app, accessibility ...), named by their slugs, in the current language.
class PageRepository : ItemRepository<Page>(PageConverter()) {
    fun getPage(slug: String): Page? = simpleGetAndConvertItem(
        RawSql(
            "SELECT page.id, page.slug, page_translation.name, page_translation.content, page.images FROM page " +
                "LEFT OUTER JOIN page_translation ON page.id = page_translation.page_id AND page_translation.lang = ? " +
                "WHERE page.slug = ?",
            arrayOf(LanguageManager.currentLocale.language, slug)
        )
    )
}
