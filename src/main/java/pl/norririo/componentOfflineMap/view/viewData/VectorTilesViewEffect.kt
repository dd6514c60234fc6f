/*
 * Sealed base for vector tiles view effects; it declares no subclasses.
 */
package pl.norririo.componentOfflineMap.view.viewData

internal sealed class VectorTilesViewEffect
