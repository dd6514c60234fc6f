package pl.norririo.library.kotlinUtils.number

/**
 * The number that this text holds: a whole number where it is one, else a decimal; null for a blank text.
 * @throws NumberFormatException when the text is not a number
 */
fun String.toNumber(): Number? = if (isBlank()) null else toNumberOrNull() ?: throw NumberFormatException(this)

fun String.toNumberOrNull(): Number? = trim().let { it.toIntOrNull() ?: it.toLongOrNull() ?: it.toDoubleOrNull() }

@JvmName("numberOrNullFrom")
fun toNumberOrNull(text: String): Number? = text.toNumberOrNull()

/**
 * [value] with at least two digits: 7 gives "07".
 */
fun withLeadingZero(value: Int): String = value.toString().padStart(2, '0')
