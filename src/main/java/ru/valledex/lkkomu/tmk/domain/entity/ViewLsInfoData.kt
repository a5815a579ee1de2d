/*
 * Holds one VIEWLS history item: a response entity, a required node list, optional nested node
 * lists and an open flag. It writes the item to an Android Parcel and rebuilds it from one, in the
 * order entity, spoilUiNodes, innerFields, isOpen. spoilUiNodes is written as a bare size with no
 * presence flag, while innerFields carries one.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.ViewLSInfoSubscriberResponse

data class ViewLsInfoData(
    override val entity: ViewLSInfoSubscriberResponse,
    val spoilUiNodes: List<UiNodeMeta>,
    override var innerFields: List<List<UiNodeMeta>>? = null,
    var isOpen: Boolean = false
) : HistoryTypeListItem(OperationsItem.VIEWLS), HasToCompare, Parcelable {

    companion object CREATOR : Parcelable.Creator<ViewLsInfoData> {
        override fun createFromParcel(parcel: Parcel): ViewLsInfoData {
            val entity = ViewLSInfoSubscriberResponse.CREATOR.createFromParcel(parcel)
            val spoilUiNodesSize = parcel.readInt()
            val spoilUiNodes = arrayListOf<UiNodeMeta>().apply {
                repeat(spoilUiNodesSize) {
                    add(parcel.readParcelable(ViewLsInfoData::class.java.classLoader)!!)
                }
            }
            val innerFields = if (parcel.readInt() == 0) {
                null
            } else {
                ArrayList<ArrayList<UiNodeMeta>>().apply {
                    // repeat evaluates its count once, so the outer size is read before any inner
                    // list, and each inner loop reads its own size first.
                    repeat(parcel.readInt()) {
                        val innerList = ArrayList<UiNodeMeta>()
                        repeat(parcel.readInt()) {
                            innerList.add(parcel.readParcelable(ViewLsInfoData::class.java.classLoader)!!)
                        }
                        add(innerList)
                    }
                }
            }
            val isOpen = parcel.readInt() != 0
            return ViewLsInfoData(
                entity = entity,
                spoilUiNodes = spoilUiNodes,
                innerFields = innerFields,
                isOpen = isOpen
            )
        }

        override fun newArray(size: Int): Array<ViewLsInfoData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        entity.writeToParcel(parcel, flags)
        parcel.writeInt(spoilUiNodes.size)
        spoilUiNodes.forEach {
            parcel.writeParcelable(it, flags)
        }
        // For example, [[a, b], [c]] writes 1, 2, 2, a, b, 1, c, while null writes only 0.
        if (innerFields == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // innerFields is a var, so it cannot be smart-cast after the null check and is re-read
            // with !!.
            parcel.writeInt(innerFields!!.size)
            innerFields!!.forEach {
                parcel.writeInt(it.size)
                it.forEach { node ->
                    parcel.writeParcelable(node, flags)
                }
            }
        }
        parcel.writeInt(if (isOpen) 1 else 0)
    }
}
