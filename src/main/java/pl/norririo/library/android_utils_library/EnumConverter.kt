/*
 * Returns the array element whose toString() equals the string, or errorEnum when none matches.
 */
package pl.norririo.library.android_utils_library

class EnumConverter<T>(private val errorEnum: T) {

    fun convert(enums: Array<T>, string: String): T = try {
        enums.find { it.toString() == string } ?: errorEnum
    } catch (e: IllegalArgumentException) {
        errorEnum
    }

}
