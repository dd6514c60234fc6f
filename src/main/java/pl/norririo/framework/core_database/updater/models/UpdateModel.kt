package pl.norririo.framework.core_database.updater.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

// One table of a downloaded database: its columns with their SQLite types, and its rows in that order.
@Serializable
data class UpdateModel(
    val table: String,
    val columns: Map<String, String>,
    val rows: List<List<JsonPrimitive>>,
)
