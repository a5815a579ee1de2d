/*
 * Holds one counter-history list item: the response entity, spoiler UI nodes, optional rows of
 * nested UI nodes and an open flag. The item is Parcelable. Writing goes in this order: the
 * entity, the spoiler node count and nodes, a presence int with the nested rows, then isOpen as an
 * int. CREATOR reads the same fields back in the same order.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse

/**
 * Passes OperationsItem.VIEWHISTORY to its list-item base class as its kind tag.
 */
data class ViewHistoryCounterData(
    override val entity: ViewHistoryCounterResponse,
    val spoilUiNodes: MutableList<UiNodeMeta>,
    override var innerFields: List<List<UiNodeMeta>>? = null,
    var isOpen: Boolean = false
) : HistoryTypeListItem(OperationsItem.VIEWHISTORY), HasToCompare, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The entity is written inline, with no class name, so the reader must call
        // ViewHistoryCounterResponse.CREATOR directly, and first.
        entity.writeToParcel(parcel, flags)
        parcel.writeInt(spoilUiNodes.size)
        // writeParcelable stores each node's class name, which lets readParcelable rebuild it with
        // a class loader.
        spoilUiNodes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (innerFields == null) 0 else 1)
        innerFields?.let { fields ->
            parcel.writeInt(fields.size)
            // Each row is prefixed by its own size; for example [[a, b], [c]] writes 1, 2, 2, a,
            // b, 1, c.
            fields.forEach { nodes ->
                parcel.writeInt(nodes.size)
                nodes.forEach { parcel.writeParcelable(it, flags) }
            }
        }
        parcel.writeInt((if (isOpen) 1 else 0))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewHistoryCounterData> {
            // Kotlin evaluates constructor arguments left to right, so the reads happen in write
            // order; the last int read is nonzero exactly when isOpen was true.
            override fun createFromParcel(parcel: Parcel): ViewHistoryCounterData =
                ViewHistoryCounterData(
                    ViewHistoryCounterResponse.CREATOR.createFromParcel(parcel),
                    mutableListOf<UiNodeMeta>().apply {
                        repeat(parcel.readInt()) {
                            // If readParcelable returns null, the !! throws a NullPointerException
                            // before the null can enter the list.
                            add(parcel.readParcelable(ViewHistoryCounterData::class.java.classLoader)!!)
                        }
                    },
                    parcel.readInt().takeIf { it != 0 }
                        ?.let {
                            // Reached only for a nonzero flag; a zero flag makes innerFields null.
                            mutableListOf<MutableList<UiNodeMeta>>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        mutableListOf<UiNodeMeta>().apply {
                                            repeat(parcel.readInt()) {
                                                add(parcel.readParcelable(ViewHistoryCounterData::class.java.classLoader)!!)
                                            }
                                        }
                                    )
                                }
                            }
                        },
                    parcel.readInt().takeIf { it != 0 } != null
                )

            override fun newArray(size: Int): Array<ViewHistoryCounterData?> =
                arrayOfNulls(size)
        }
    }

}
