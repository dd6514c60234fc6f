/*
 * Each delegate reads its key from the shared SharedPreferences on every get, so there is no cache
 * and a value written elsewhere shows at once. Each set uses apply, which changes the in-memory
 * value at once and writes to disk in the background. The secondary constructor opens a private
 * preferences file by name.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of typed values kept in [SharedPreferences] across restarts: subclasses declare them as
 * delegated properties, e.g. `var count by IntPref("count", 0)`.
 */
abstract class Preferences(private val preferences: SharedPreferences) {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    constructor(fileName: String, context: Context) :
            this(context.getSharedPreferences(fileName, Context.MODE_PRIVATE))

    protected inner class IntPref(private val key: String, private val defValue: Int) :
        ReadWriteProperty<Any, Int> {
        // Returns defValue until the key is first set; reading a key that was stored with another
        // type throws ClassCastException.
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getInt(key, defValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) =
            preferences.edit().putInt(key, value).apply()
    }

    protected inner class BoolPref(private val key: String, private val defValue: Boolean) :
        ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getBoolean(key, defValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    protected inner class LongPref(private val key: String, private val defValue: Long) :
        ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getLong(key, defValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
            preferences.edit().putLong(key, value).apply()
    }

    /** Reads as a String (the default when unset); setting null removes the value. */
    protected inner class StringPref(private val key: String, private val defValue: String) {
        /**
         * getString is typed as nullable, so the elvis yields a non-null String; a missing key
         * gives defValue either way.
         */
        operator fun getValue(thisRef: Any, property: KProperty<*>): String =
            preferences.getString(key, defValue) ?: defValue

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) =
            preferences.edit().putString(key, value).apply()
    }
}
