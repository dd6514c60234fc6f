/*
 * Holds one event's data, works out from its start and end dates which calendar parts they share,
 * and uses those flags to pick a date label. The init block fills the five flags once from the
 * local-time fields of both dates, and createTimeString reads them in order from narrowest to
 * widest. It also gives photo URLs through UrlProvider and can open a calendar insert screen for
 * the event.
 */
package pl.norririo.treespot.guideCommon.event

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

/**
 * customAttributes is nullable and is only exposed read-only through attributes.
 */
class Event(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val startDate: Date,
    override val endDate: Date,
    override val address: String,
    override val postalCode: String,
    override val cityName: String,
    private var customAttributes: HashMap<String, Any>?
) : BasePositionableEvent, Placementable {
    val isTheSameYear: Boolean
    val isTheSameMonth: Boolean
    val isTheSameDay: Boolean
    val isWholeDay: Boolean
    val isTheSameDate: Boolean

    /**
     * Each flag builds on the one before it, so a true isTheSameDay also means the year and month
     * match.
     */
    init {
        isTheSameYear = startDate.year == endDate.year
        isTheSameMonth = isTheSameYear && startDate.month == endDate.month
        isTheSameDay = isTheSameYear && isTheSameMonth && startDate.date == endDate.date
        // Seconds are ignored, so an event from 00:00 to 23:59 on one day counts as a whole day.
        isWholeDay = isTheSameDay && startDate.isStartOfTheDay() && endDate.isEndOfTheDay()
        // Only minutes are compared, so a start and end within the same minute count as the same
        // moment.
        isTheSameDate = isTheSameDay
                && startDate.hours == endDate.hours && startDate.minutes == endDate.minutes
    }

    val attributes: Map<String, Any>? get() = customAttributes
    /**
     * Only the time range, the title and a busy status are passed to the calendar app; address and
     * position are not sent.
     */
    fun putToCalendar(context: Context) {
        val beginTime = startDate.time
        val endTime = endDate.time
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            .putExtra(Events.TITLE, name)
            .putExtra(
                Events.AVAILABILITY,
                Events.AVAILABILITY_BUSY
            )
        context.startActivity(intent)
    }

    /**
     * Any entity that is not an Event is never equal by id.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? Event)?.id == id
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // A pictureId of 0 means no picture, which matches hasPhoto.
        return if (pictureId != 0) {
            Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
        } else noPhoto
    }

    override fun hasPhoto(): Boolean {
        return pictureId != 0
    }

    private fun Date.isStartOfTheDay(): Boolean {
        return (hours == 0
                && minutes == 0)
    }

    /**
     * 23:59 is taken as the end of the day both for isWholeDay and for leaving out the end time in
     * the label.
     */
    private fun Date.isEndOfTheDay() = hours == 23 && minutes == 59
    fun getCategoryPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))
    /**
     * The order of checks matters: each branch is reached only when the narrower ones above it
     * failed, so the same-month label applies only to multi-day events.
     */
    fun createTimeString(): String {
        return if (isTheSameDate) {
            SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
        } else
            if (isWholeDay) {
                SimpleDateFormat("d MMMM yyyy").format(startDate)
            } else
                if (isTheSameDay) {
                    // A start at 10:00 and an end at 12:30 on the same day give the date, "10:00 -
                    // 12:30"; an end at 23:59 shows only the start.
                    SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
                        .let {
                            if (endDate.isEndOfTheDay()) it
                            else it + " - " + SimpleDateFormat("HH:mm").format(endDate)
                        }
                } else
                    if (isTheSameMonth) {
                        // For days 5 and 7 of one month this gives "5 - 7" followed by the end's
                        // month and year.
                        SimpleDateFormat("d MMMM yyyy").format(endDate).let {
                            "${startDate.date} - $it"
                        }
                    } else
                        if (isTheSameYear) {
                            "${SimpleDateFormat("d MMM").format(startDate)} - ${SimpleDateFormat("d MMM yyyy").format(endDate)}"
                        } else {
                            "${SimpleDateFormat("d MMM yyyy").format(startDate)} - ${SimpleDateFormat("d MMM yyyy").format(endDate)}"
                        }
    }

    /**
     * Both dates use the library's default string form and not the label format.
     */
    override fun toString(): String {
        return "$name ${startDate.toDefaultString()} - ${endDate.toDefaultString()}"
    }
}
