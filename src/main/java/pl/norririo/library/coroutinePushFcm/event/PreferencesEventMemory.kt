package pl.norririo.library.coroutinePushFcm.event

import android.content.Context
import android.content.SharedPreferences
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory

/**
 * Persistent memory based on Android Shared Preferences.
 * Use it to maintain persistence between sessions.
 *
 * @param context Android context. Android Shared Preferences requires it.
 * @param preferencesName Name of the preference file.
 */
public class PreferencesEventMemory(context: Context, preferencesName: String) : PushEventMemory {

    private val setName: String = "push_event_set"

    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Getter returns a fresh copy on every access, so the set from getStringSet is never modified
     * and each call rereads stored state.
     */
    private val eventSet: MutableSet<String>
        get() = HashSet(preferences.getStringSet(setName, HashSet()))

    override suspend fun putEvent(pushEvent: PushEvent) {
        // Add and save must act on this one copy; reading eventSet again would return a new set
        // without the added value.
        eventSet.apply {
            add(pushEvent.value)
            save(this)
        }
    }

    override suspend fun hasEvent(pushEvent: PushEvent): Boolean = eventSet.contains(pushEvent.value)

    override suspend fun getEvents(): List<PushEvent> = eventSet.map { PushEvent(it) }

    override suspend fun removeEvent(pushEvent: PushEvent) {
        eventSet.apply {
            // Writes only when the value was present, so a missing event costs no disk write.
            if (remove(pushEvent.value)) {
                save(this)
            }
        }
    }

    private fun save(set: Set<String>) {
        // apply() writes to disk asynchronously, but later reads of preferences already see the
        // new set.
        preferences.edit().putStringSet(setName, set).apply()
    }
}
