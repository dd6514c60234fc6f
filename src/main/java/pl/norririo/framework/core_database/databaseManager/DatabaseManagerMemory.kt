package pl.norririo.framework.core_database.databaseManager

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences

// The update times of the data that a manager's database holds, kept across restarts.
class DatabaseManagerMemory(fileName: String, context: Context) : Preferences(fileName, context), DatabaseUpdateTime {
    override var lastModifiedTime: Long by LongPref("last_modified_time", 0L)
    var lastModifiedTrashTime: Long by LongPref("last_modified_trash_time", 0L)
}
