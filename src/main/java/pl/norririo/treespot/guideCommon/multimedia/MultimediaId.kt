/*
 * Wraps a multimedia row's int id in an inline type.
 */
package pl.norririo.treespot.guideCommon.multimedia

@JvmInline
value class MultimediaId(val rawValue: Int)
