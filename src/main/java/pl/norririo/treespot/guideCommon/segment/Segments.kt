/*
 * A list of segments that is either all plain or all styled, never a mix of the two.
 */
package pl.norririo.treespot.guideCommon.segment

sealed class Segments {
    abstract val collection: List<StylableSegment>

    data class Normal(override val collection: List<StylableSegment.Normal>) : Segments()
    data class Styled(override val collection: List<StylableSegment.Styled>) : Segments()
}
