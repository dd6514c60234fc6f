package pl.norririo.framework.wasteCollectionRepository.userPreferencesDatabase.reminder

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0 so that Room assigns the key on insert.
 */
@Entity
data class WasteCollectionReminderDb(
    val daysBefore: Int,
    val dayTimeMillis: Long,
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
)
