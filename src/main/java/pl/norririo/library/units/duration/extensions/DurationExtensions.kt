package pl.norririo.library.units.duration.extensions

import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toKotlinDuration

/** Whole minutes, with hours in front from an hour up: "45 min", "1 h 5 min". */
fun kotlin.time.Duration.toStringMinute(): String = toComponents { hours, minutes, _, _ ->
    if (hours > 0) "$hours h $minutes min" else "$minutes min"
}

fun Duration.toStringMinute(): String = toKotlinDuration().toStringMinute()
