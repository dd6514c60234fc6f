package pl.norririo.library.latLngAlt.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats a coordinate's decimal part with up to five digits, the same in every locale.
 */
class CoordinatesDecimalFormat : DecimalFormat("0.#####", DecimalFormatSymbols(Locale.ROOT))
