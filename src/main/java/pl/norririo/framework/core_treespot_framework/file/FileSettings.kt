package pl.norririo.framework.core_treespot_framework.file

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

// The kinds of files the app keeps.
enum class FileType {
    AMISTAD_MAP,
}

// Where the app keeps each kind of file.
interface FileSettings {
    fun getFileProvider(type: FileType): File
}

// Each kind in its own folder under the app's files.
object TreespotFileSettings : FileSettings {
    override fun getFileProvider(type: FileType): File =
        File(TreespotApplication.application.filesDir, type.name.lowercase()).apply { mkdirs() }
}
