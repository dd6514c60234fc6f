package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.Json

object Serialization {
    /** The JSON of the servers and caches: keys that a class doesn't know are skipped. */
    val commonJson: Json = Json { ignoreUnknownKeys = true }
}
