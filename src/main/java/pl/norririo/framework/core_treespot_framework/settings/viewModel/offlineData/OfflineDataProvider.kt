package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import java.io.File

// The files of one kind of offline data that the app keeps on the device.
interface OfflineDataProvider {
    fun files(): List<File>
    fun clear()
}
