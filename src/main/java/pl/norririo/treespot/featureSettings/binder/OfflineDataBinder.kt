package pl.norririo.treespot.featureSettings.binder

// A panel of offline data in the settings: its files' share and size, synchronisation, loading and error.
interface OfflineDataBinder {
    fun loadSize(currentCount: Int, totalCount: Int, sizeInMB: Float, onPanelClick: (Boolean) -> Unit)
    fun setSynchronized(isSynchronized: Boolean)
    fun setLoading(loading: Boolean)
    fun setError(error: Boolean)
}
