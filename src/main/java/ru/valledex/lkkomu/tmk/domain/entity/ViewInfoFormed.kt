/*
 * Holds one VIEWINFOFORMEDACCOUNTS history item: a response entity, optional node and element
 * lists, and two open-state flags. It writes the item to an Android Parcel and rebuilds it from
 * one. writeToParcel and createFromParcel must walk the fields in the same order: entity,
 * spoilUiNodes, informationInnerElements, informationDetailsElements, isOpen, isOpenOnDetails,
 * innerFields. Null and empty lists stay distinct after the round trip.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsResponse

data class ViewInfoFormed(
    override val entity: ViewInfoFormedAccountsResponse,
    val spoilUiNodes: List<UiNodeMeta>? = null,
    val informationInnerElements : List<InformationInnerElement> ?= null,
    var informationDetailsElements : List<InformationDetailsElement>?= null,
    var isOpen: Boolean = false,
    var isOpenOnDetails:Boolean = false,
    override var innerFields: List<InformationDetailsElement>? = informationDetailsElements,
) : HistoryTypeListItem(OperationsItem.VIEWINFOFORMEDACCOUNTS), HasToCompare, Parcelable {

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ViewInfoFormed> {
        override fun createFromParcel(parcel: Parcel): ViewInfoFormed {
            // Read directly through its CREATOR with no class-name header, matching the bare
            // entity.writeToParcel on the write side, so it must stay the first value in the
            // parcel.
            val entity = ViewInfoFormedAccountsResponse.CREATOR.createFromParcel(parcel)
            // each nullable list is preceded by a presence flag, then its size
            val spoilUiNodes = if (parcel.readInt() == 0) {
                null
            } else {
                val spoilUiNodesSize = parcel.readInt()
                ArrayList<UiNodeMeta>(spoilUiNodesSize).apply {
                    repeat(spoilUiNodesSize) {
                        // writeParcelable stored each node's class name, which this class loader
                        // resolves; the !! throws if a null comes back.
                        add(parcel.readParcelable(ViewInfoFormed::class.java.classLoader)!!)
                    }
                }
            }

            val informationInnerElements = if (parcel.readInt() == 0) {
                null
            } else {
                val infoInnerElSize = parcel.readInt()
                ArrayList<InformationInnerElement>(infoInnerElSize).apply {
                    repeat(infoInnerElSize) {
                        add(InformationInnerElement.createFromParcel(parcel))
                    }
                }
            }

            val informationDetailsElements = if (parcel.readInt() == 0) {
                null
            } else {
                val infoDetailsEl = parcel.readInt()
                ArrayList<InformationDetailsElement>(infoDetailsEl).apply {
                    repeat(infoDetailsEl) {
                        add(InformationDetailsElement.CREATOR.createFromParcel(parcel))
                    }
                }

            }
            // Booleans travel as ints, and any non-zero value reads as true.
            val isOpen = parcel.readInt() != 0
            val isOpenOnDetails = parcel.readInt() != 0

            val innerFields = if (parcel.readInt() == 0) {
                null
            } else {
                val innerFieldsSize = parcel.readInt()
                ArrayList<InformationDetailsElement>(innerFieldsSize).apply {
                    repeat(innerFieldsSize) {
                        add(InformationDetailsElement.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // The explicit innerFields argument means the rebuilt item takes it from the parcel
            // instead of defaulting to informationDetailsElements.
            return ViewInfoFormed(entity,spoilUiNodes,informationInnerElements,informationDetailsElements,isOpen, isOpenOnDetails, innerFields)
        }

        override fun newArray(size: Int): Array<ViewInfoFormed?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        entity.writeToParcel(parcel, flags)

        // A two-node list writes 1, 2, then the two nodes. An empty list writes 1, 0 and reads
        // back as an empty list, not null.
        spoilUiNodes.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { node ->
                    parcel.writeParcelable(node, flags)
                }
            }
        }

        informationInnerElements.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { node ->
                    node.writeToParcel(parcel,flags)
                }
            }
        }

        informationDetailsElements.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { node ->
                    node.writeToParcel(parcel,flags)
                }
            }
        }

        // These two flags sit between the details list and innerFields on both sides; moving
        // either side alone would misalign every later read.
        parcel.writeInt(if (isOpen) 1 else 0)
        parcel.writeInt(if (isOpenOnDetails) 1 else 0)

        innerFields.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { node->
                    node.writeToParcel(parcel,flags)
                }
            }
        }
    }
}
