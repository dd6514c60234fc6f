/*
 * Stores opacity as a Double from 0 to 255 and converts it to whole-number, percent and fraction
 * forms; every factory passes through the private constructor's range check.
 */
package pl.norririo.library.presentationUtils.color.alpha

data class Alpha private constructor(
	private val value: Double
) {
	init {
		require(value in 0.0..ALPHA_MAX)
	}
	
	fun asIntValue(): Int = value.toInt()
	fun asPercent(): Int = (asFraction() * 100.0).toInt()
	fun asFraction(): Float = value.toFloat() / ALPHA_MAX.toFloat()
	
	
	
	companion object {
		fun fromIntValue(value: Int): Alpha = Alpha(value.toDouble())
		fun fromPercent(value: Int): Alpha {
			require(value in 0..100)
			// For example, 50 percent gives 127.5, which asIntValue truncates to 127.
			return Alpha(value * ALPHA_MAX / 100)
		}
		
		fun fromFraction(value: Float): Alpha {
			require(value in 0f..1f)
			return Alpha(value * ALPHA_MAX)
		}
		
		val default: Alpha
			get() = Alpha(ALPHA_MAX)
		
	}
}

private const val ALPHA_MAX = 255.0
