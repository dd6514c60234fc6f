package pl.norririo.framework.core_database.types

// multimedia.type in the guide database; specificColumnName is the column that counts an item's multimedia of the type.
enum class MultimediaType(val value: Int, val specificColumnName: String) {
    IMAGE(1, "has_photo"),
    SOUND(2, "has_sound"),
    YOUTUBE(3, "has_youtube"),
    PANORAMA(4, "has_panorama"),
    OLD_PHOTO(5, "has_old_photo")
}
