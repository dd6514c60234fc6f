/*
 * Supplies category hierarchies and the categories of an item by building SQL with
 * CategorySqlBuilder and converting the rows through the framework category repository.
 * Hierarchies are cached per current locale in two LRU caches, one for public-only and one for all
 * categories. Type filtering runs on each request after the cache lookup. Lookups by id reuse the
 * cached public hierarchy, while the categories of an item are queried again on every call.
 */
package pl.norririo.treespot.guideRepository.category

import android.util.LruCache
import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.SortOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class CategoryBridgeRepository internal constructor() : CategoryRepository {

    private val _1_MB_SIZE = 1024 * 1024

    // Category hierarchies cached per locale
    private val lruCache: LruCache<Locale, CategoryHierarchy> = LruCache(_1_MB_SIZE)

    // Hierarchies including non-public categories, cached per locale
    private val allCategoriesLruCache: LruCache<Locale, CategoryHierarchy> = LruCache(_1_MB_SIZE)

    private val categoryRepository =
        pl.norririo.framework.guide.repository.CategoryRepository()

    override suspend fun getCategories(
        type: CategoryType?,
        onlyPublic: Boolean
    ): CategoryHierarchy {
        val result = getCategoryHierarchy(onlyPublic)
        return filteredResult(result, type)
    }

    private fun getCategoryHierarchy(
        onlyPublic: Boolean
    ): CategoryHierarchy {
        val currentLocale = LanguageManager.currentLocale
        // Separate caches keep a public-only hierarchy from being returned for an all-categories
        // request, and the reverse.
        val cache = if (onlyPublic) lruCache else allCategoriesLruCache
        var hierarchy = cache[currentLocale]
        // On a miss the hierarchy is loaded and stored. After a locale change the lookup misses
        // again and builds a hierarchy for the new locale.
        if (hierarchy == null) {
            hierarchy = loadCategoryHierarchy(onlyPublic)
            cache.put(currentLocale, hierarchy)
        }
        return hierarchy
    }

    override suspend fun getChildCategoryById(id: Int): Category.Child {
        val hierarchy = getCategoryHierarchy(true)
        // The id must belong to a public child category, otherwise the non-null assertion throws.
        return hierarchy.childCategories.find { it.id == id }!!
    }

    override suspend fun getParentCategoryById(id: Int): Category.Parent? {
        val hierarchy = getCategoryHierarchy(true)
        // The cast requires the public hierarchy to be a Double hierarchy, otherwise it throws.
        return (hierarchy as CategoryHierarchy.Double).categories.find { it.id == id }
    }

    private fun filteredResult(
        result: CategoryHierarchy,
        type: CategoryType?,
    ): CategoryHierarchy =
        type?.let { result.filterByType(type) } ?: result

    private fun loadCategoryHierarchy(onlyPublic: Boolean): CategoryHierarchy {
        val sql = with(CategorySqlBuilder()) {
            // The public condition is added only for onlyPublic true, so false applies no
            // visibility filter and loads every category.
            if (onlyPublic)
                filterByPublicApp { it EQ onlyPublic.asInt() }
            // Categories are read in ascending sequence order.
            sortBySequence { SortOption.ASC(it) }
            withAll()
            buildSql()
        }
        val categories = categoryRepository.simpleGetAndConvertItems(sql)
        return Categories(categories).hierarchy
    }

    override suspend fun getCategoriesOf(
        id: ItemId,
        onlyPublic: Boolean
    ): List<Category.Child> {
        val sql = with(CategorySqlBuilder()) {
            withAll()
            filterByItemIdFromItemHasCategory {
                it EQ id
            }
            if (onlyPublic)
                filterByPublicApp {
                    it EQ onlyPublic.asInt()
                }
            removeDistinct()
            buildSql()
        }
        val categories = categoryRepository.simpleGetAndConvertItems(sql)
        // Only the child categories of the result are returned.
        return Categories(categories).childCategories
    }

    /**
     * Converts the flag to 1 or 0 for comparison in SQL.
     */
    private fun Boolean.asInt() = if(this) 1 else 0
}
