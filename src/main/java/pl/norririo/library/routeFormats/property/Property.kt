/*
 * Models a property value as either text or a number. The companion turns a string map into a
 * property map, choosing a number when the whole string matches an optional minus sign, digits and
 * an optional decimal part, and text otherwise.
 */
package pl.norririo.library.routeFormats.property

public sealed class Property{
    public data class Text(val rawValue:String):Property(){
        override fun toString(): String = rawValue
    }
    public data class PropertyNumber(val rawValue:Number):Property(){
        // Numbers are compared by their double value, so 1 and 1.0 are equal
        override fun equals(other: Any?): Boolean = when{
            other === null -> false
            this === other -> true
            this::class != other::class -> false
            else -> rawValue.toDouble() == (other as PropertyNumber).rawValue.toDouble()
        }

        /**
         * Hashing the double value keeps hashCode consistent with equals, so 1 and 1.0 land in the
         * same hash bucket.
         */
        override fun hashCode(): Int = rawValue.toDouble().hashCode()
        override fun toString(): String = rawValue.toString()
    }

    public companion object {

        /**
         * matches needs the whole string to fit, so "1e5", "+3" and ".5" all become Text.
         */
        private val numberRegex = """-?\d+(\.\d+)?""".toRegex()

        public fun createProperties(propertiesMap: Map<String, String>): Map<String, Property> =
            with(propertiesMap){
                // LinkedHashMap keeps the input map's iteration order.
                entries.associateTo(LinkedHashMap(size)) { (key, value)->
                    key to createProperty(value)
                }
            }

        public fun createProperty(value: String): Property = when{
            // "42" becomes PropertyNumber(42.0), so its toString gives "42.0" rather than "42".
            numberRegex.matches(value) -> PropertyNumber(value.toDouble())
            else -> Text(value)
        }
    }
}
