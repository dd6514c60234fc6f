/*
 * Column-name constants for SQL over the item table and its translation table. Most item columns
 * carry the "item." prefix so they stay unambiguous in joins, while some are bare names with no
 * table prefix. Translation has its own TABLE_NAME, which shadows the outer one, so each nested
 * set of names prefixes its own table.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemTable {

    interface Columns {
        companion object {
            /**
             * TABLE_NAME here resolves to the outer companion's "item", so ID is "item.id".
             */
            const val ID = TABLE_NAME + ".id"
            const val CATEGORY_ID = TABLE_NAME + ".category_id"
            const val PARENT_ID = TABLE_NAME + ".parent_id"
            const val LATITUDE = TABLE_NAME + ".latitude"
            const val LONGITUDE = TABLE_NAME + ".longitude"
            const val CITY_ID = TABLE_NAME + ".city_id"
            const val POST_CITY_ID = TABLE_NAME + ".post_city_id"
            /**
             * Bare name with no table prefix, so it matches a column or alias by name alone.
             */
            const val DISTANCE_FROM_USER = "distance_from_user"
            const val ADDRESS = TABLE_NAME + ".address"
            const val POSTAL_CODE = TABLE_NAME + ".postal_code"
            const val PHONE = TABLE_NAME + ".phone"
            const val WWW = TABLE_NAME + ".www"
            const val EMAIL = TABLE_NAME + ".email"
            const val FACEBOOK = "facebook_url"
            const val INSTAGRAM = "instagram_url"

            const val TYPE = TABLE_NAME + ".type"
            const val OPEN = "open"
            const val PHOTO_ID = "photo_id"
            const val DATE_ADD = TABLE_NAME + ".date_add"
            const val DATE_MODIFY = TABLE_NAME + ".date_modify"
            const val DATE_EXPIRE = TABLE_NAME + ".date_expire"
            const val CREATED_BY_USER_ID = TABLE_NAME + ".created_by_user_id"
            const val RECOMMENDED = TABLE_NAME + ".recommended"
            const val IS_AUDIOGUIDE = "is_audioguide"
            const val WEIGHT = TABLE_NAME + ".weight"
            const val IS_IN_PLANNER = "is_in_planner"
        }
    }

    interface Translation {
        companion object {
            const val TABLE_NAME = "item_translation"
            /**
             * This TABLE_NAME is the nested "item_translation", so ITEM_ID becomes
             * "item_translation.item_id".
             */
            const val ITEM_ID = TABLE_NAME + ".item_id"
            const val NAME = TABLE_NAME + ".name"
            const val DESCRIPTION = TABLE_NAME + ".description"
            const val TAGS = TABLE_NAME + ".tags"
            const val LANG = TABLE_NAME + ".lang"
        }
    }

    companion object {
        const val TABLE_NAME = "item"
    }
}
