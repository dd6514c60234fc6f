/*
 * Fills the shared AbstractItem fields of any subclass from one cursor row. columns fixes the
 * position of every field, and convert reads them back in exactly that order through a running
 * counter over indexes. Any slot whose index is -1 is skipped, which leaves that field untouched.
 * Latitude and longitude are combined into position, and the phone column is split and formatted.
 * convert returns the number of slots it read.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_treespot_framework.extensions.convertToNumber
import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

abstract class AbstractItemConverter<T : AbstractItem> : ConverterImpl<T>() {

    /**
     * The order is a contract with convert, where the nth nextIndex() call reads the nth entry, so
     * any added, removed or reordered entry must be mirrored there. A new list is built on every
     * access.
     */
    override val columns: List<String>
        get() {
            return mutableListOf(
                "item_translation.name",
                "item.address",
                "item.category_id",
                "item.recommended",
                "item.latitude",
                "item.longitude",
                "item.parent_id",
                "item.postal_code",
                "item.www",
                "item.email",
                "city_name",
                "post_city_name",
                "item.date_expire",
                "item.date_modify",
                "item.date_add",
                "item_translation.description",
                "item.phone",
                "item.type",
                "event.date_start",
                "event.date_end",
                "event.object_id",
                "photo_id",
                "item.created_by_user_id",
                "is_in_planner",
                "facebook_url",
                "instagram_url"
            )
        }

    /**
     * Returns 26, because nextIndex is called once for each entry in columns.
     */
    override fun convert(cursor: Cursor, entity: T): Int {
        var index = 0

        // Post-increment returns the current slot and then advances, so the first call yields 0.
        fun nextIndex(): Int {
            return index++
        }

        // A null text value becomes an empty string through orEmpty.
        indexes[nextIndex()].let { if (it != -1) entity.name = cursor.getString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.address = cursor.getString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.categoryId = cursor.getInt(it) }
        indexes[nextIndex()].let { if (it != -1) entity.recommended = cursor.getInt(it) }
        // The coordinates are kept as locals that default to 0.0 and are applied only after every
        // column is read.
        val lat = indexes[nextIndex()].let { if (it != -1) cursor.getDouble(it) else 0.0 }
        val lng = indexes[nextIndex()].let { if (it != -1) cursor.getDouble(it) else 0.0 }
        indexes[nextIndex()].let { if (it != -1) entity.parentId = cursor.getInt(it) }
        indexes[nextIndex()].let { if (it != -1) entity.postalCode = cursor.getString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.www = cursor.getString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.email = cursor.getString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.city = cursor.getNullableString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.postCity = cursor.getNullableString(it).orEmpty() }
        indexes[nextIndex()].let { if (it != -1) entity.dateExpire = cursor.getDate(it) }
        indexes[nextIndex()].let { if (it != -1) entity.dateModify = cursor.getDate(it) }
        indexes[nextIndex()].let { if (it != -1) entity.dateAdd = cursor.getDate(it) }
        indexes[nextIndex()].let { if (it != -1) entity.description = cursor.getString(it).orEmpty() }
        indexes[nextIndex()].let {
            if (it != -1) {
                entity.phone = preparePhone(cursor.getString(it).orEmpty())
            }
        }
        indexes[nextIndex()].let { if (it != -1) entity.categoryType = CategoryType.fromString(cursor.getString(it).orEmpty()) }
        indexes[nextIndex()].let { if (it != -1) entity.dateStart = cursor.getDate(it) }
        indexes[nextIndex()].let { if (it != -1) entity.dateEnd = cursor.getDate(it) }
        indexes[nextIndex()].let { if (it != -1) entity.objectId = cursor.getInt(it) }
        indexes[nextIndex()].let { if (it != -1) entity.photoId = cursor.getInt(it) }
        indexes[nextIndex()].let { if (it != -1) entity.createdByUserId = cursor.getInt(it) }
        indexes[nextIndex()].let { if (it != -1) entity.isInPlanner = cursor.getBoolean(it) }
        // Unlike the other text fields, the social links keep null instead of becoming empty.
        indexes[nextIndex()].let { if (it != -1) entity.facebook = cursor.getNullableString(it) }
        indexes[nextIndex()].let { if (it != -1) entity.instagram = cursor.getNullableString(it) }

        // A zero in either coordinate counts as missing, so (52.2, 0.0) leaves position unset.
        if (lat != 0.0 && lng != 0.0) {
            entity.position = LatLng(lat, lng)
        }

        return index
    }

    /**
     * For example, "1, 2" splits into "1" and " 2", and each part goes through parseNumber. An
     * empty string gives an empty list rather than one blank number.
     */
    private fun preparePhone(rawPhone: String): List<String> {
        return when {
            rawPhone.isEmpty() -> emptyList()
            !rawPhone.contains(',') -> listOf(parseNumber(rawPhone))
            else -> rawPhone.split(',').map { parseNumber(it) }
        }
    }

    /**
     * Only an 11-character result is reformatted: "12345678901" becomes "+12 345678901". Any other
     * length is returned as convertToNumber produced it.
     */
    private fun parseNumber(rawPhone: String): String {
        val number = rawPhone.convertToNumber()
        // 11 digits: two-digit country code followed by the subscriber number
        return if (number.length == 11) {
            val prefix = "+${number.substring(0, 2)} "
            val subscriber = number.substring(2, number.length)
            "$prefix$subscriber"
        } else number
    }
}
