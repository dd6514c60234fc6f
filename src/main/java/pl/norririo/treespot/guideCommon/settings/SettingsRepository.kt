package pl.norririo.treespot.guideCommon.settings

// Values that the guide server sets for the app (tile addresses ...), by key.
interface SettingsRepository {
    // The value of the key, or an empty text when the guide has none.
    suspend fun getValue(key: String): String
}
