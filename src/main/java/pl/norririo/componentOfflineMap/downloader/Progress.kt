/*
 * Models download progress as either unknown or a known percentage.
 */
package pl.norririo.componentOfflineMap.downloader

sealed class Progress {
    object Indeterminate : Progress()

    data class Determinate(val percent: Int) : Progress()
}
