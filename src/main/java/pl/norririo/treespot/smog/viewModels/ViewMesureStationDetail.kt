/*
 * Wraps a MesureStationDetail with a subscription flag so one station can serve as a map cluster
 * item, a collapsed expandable-list parent and a push subscription target. Position, title and
 * child rows all delegate to the wrapped station, and the child rows are built with the
 * application context from SmogConfiguration.
 */
package pl.norririo.treespot.smog.viewModels

import android.os.Parcel
import android.os.Parcelable
import com.bignerdranch.expandablerecyclerview.model.Parent
import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.treespot.smog.SmogConfiguration
import pl.norririo.treespot.smog.models.ChildModel
import pl.norririo.treespot.smog.models.MesureStationDetail

class ViewMesureStationDetail(val mesureStationDetail: MesureStationDetail, var isSubscribed: Boolean = false) : ClusterItem, Parent<ChildModel>,
    Parcelable, IdentifiableEntity {
    /**
     * Identity is the station id alone, so two wrappers that differ only in isSubscribed count as
     * the same entity; any other type gives false.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean =
        (other as? ViewMesureStationDetail)?.mesureStationDetail?.id == mesureStationDetail.id

    override fun getSnippet() = ""

    override fun getTitle(): String = mesureStationDetail.name

    override val latitude: Double
        get() = mesureStationDetail.latitude

    override val longitude: Double
        get() = mesureStationDetail.longitude

    override fun getChildList(): List<ChildModel> {
        return mesureStationDetail.getChildModels(SmogConfiguration.application)
    }

    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    override fun toString(): String {
        return mesureStationDetail.toString()
    }

    /**
     * The push key is the station's toString, which is airsensor_ followed by the id, for example
     * airsensor_42.
     */
    fun asPushEvent(): PushEvent {
        return PushEvent(mesureStationDetail.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The station's fields are written first and the flag last as 1 or 0; createFromParcel reads
     * them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        mesureStationDetail.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSubscribed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ViewMesureStationDetail> {
        override fun createFromParcel(parcel: Parcel): ViewMesureStationDetail {
            return ViewMesureStationDetail(MesureStationDetail.createFromParcel(parcel), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ViewMesureStationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
