/*
 * A base class for serializable search results that also have a place on the map.
 */
package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable

@Serializable
abstract class PositionableSearchResult : SearchResult(), Positionable
