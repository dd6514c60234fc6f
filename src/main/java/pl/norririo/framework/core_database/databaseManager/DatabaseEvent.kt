/*
 * The three outcomes of a database update: finished or not needed, each with its time model, or
 * failed with its error.
 */
package pl.norririo.framework.core_database.databaseManager

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

sealed class DatabaseEvent {
    class UpdateFinished(val timeModel: UpdateTimeModel) : DatabaseEvent()
    class UpdateNotNeeded(val timeModel: UpdateTimeModel) : DatabaseEvent()
    class UpdateFailed(val error: Throwable) : DatabaseEvent()
}
