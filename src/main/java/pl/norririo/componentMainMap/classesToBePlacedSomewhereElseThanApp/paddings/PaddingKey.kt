/*
 * Gives a String its own key type, kept unboxed where possible.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

@JvmInline
value class PaddingKey(val rawValue: String)
