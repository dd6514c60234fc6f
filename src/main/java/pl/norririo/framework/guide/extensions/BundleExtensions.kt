package pl.norririo.framework.guide.extensions

import android.os.Bundle

private const val SLUG_KEY = "slug"
private const val CATEGORY_ID_KEY = "categoryId"

// The page of the guide database that a web-view screen shows.
fun Bundle.putSlug(slug: String) = putString(SLUG_KEY, slug)

fun Bundle.getSlug(): String? = getString(SLUG_KEY)

// The category whose items a list screen shows.
fun Bundle.putCategoryId(categoryId: Int) = putInt(CATEGORY_ID_KEY, categoryId)

fun Bundle.getCategoryId(): Int? = if (containsKey(CATEGORY_ID_KEY)) getInt(CATEGORY_ID_KEY) else null
