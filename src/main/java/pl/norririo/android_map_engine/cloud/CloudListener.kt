package pl.norririo.android_map_engine.cloud

interface CloudListener {
    fun onCloudShowed(cloudGroup: CloudGroup)
    fun onCloudHidden(cloudGroup: CloudGroup)
}
