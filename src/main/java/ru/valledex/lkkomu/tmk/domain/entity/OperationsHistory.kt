/*
 * Models three kinds of operations history as one sealed Parcelable hierarchy so they can travel
 * in an Android Parcel. Each subclass writes each of its nullable lists as a presence int (1 or
 * 0). When the list is present, that int is followed by the element count and then each element
 * written by its own writeToParcel. Each CREATOR reads the same sequence back through the element
 * type's CREATOR. Parcel data carries no field names, so the read order in createFromParcel must
 * match the write order exactly, list by list.
 */
package ru.valledex.lkkomu.tmk.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed and its subclasses are nested here, a `when` over OperationsHistory
 * can cover every case without an else branch.
 */
sealed class OperationsHistory : Parcelable {

    /**
     * A null list and an empty list stay distinct after a round trip: null writes only 0, while an
     * empty list writes 1 and then a size of 0.
     */
    data class PaymentsHistory(
        val viewLsData: List<ViewLsInfoData>? = null,
        val lsInfoData: List<LsInfoData>? = null
    ) : OperationsHistory() {

        /**
         * Returning 0 declares that no special objects such as file descriptors are in the parcel.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // For example, a viewLsData of two items writes 1, then 2, then both item payloads
                // in list order.
                when (viewLsData != null) {
                    true -> {
                        writeInt(1)
                        writeInt(viewLsData.size)
                        // Elements are written directly, with no class name, so the reader must
                        // already know they are ViewLsInfoData.
                        viewLsData.forEach { it.writeToParcel(parcel, flags) }
                    }
                    false -> writeInt(0)
                }

                // This list follows the first in the stream, so the reader must consume all of
                // viewLsData before reading this flag.
                when (lsInfoData != null) {
                    true -> {
                        writeInt(1)
                        writeInt(lsInfoData.size)
                        lsInfoData.forEach { it.writeToParcel(parcel, flags) }
                    }
                    false -> writeInt(0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PaymentsHistory> {
                override fun createFromParcel(parcel: Parcel): PaymentsHistory = with(parcel) {
                    return PaymentsHistory(
                        readInt().let {
                            // Any nonzero flag counts as present; the size is read next, and
                            // List(n) calls createFromParcel n times in order.
                            return@let if (it == 0)
                                null
                            else
                                ViewLsInfoData.CREATOR.let { creator ->
                                    List(readInt()) { creator.createFromParcel(parcel) }
                                }.toMutableList()
                        },
                        readInt().let {
                            // This is read only after every ViewLsInfoData element is consumed,
                            // which mirrors the write order.
                            return@let if (it == 0)
                                null
                            else
                                LsInfoData.CREATOR.let { creator ->
                                    List(readInt()) { creator.createFromParcel(parcel) }
                                }.toMutableList()
                        }
                    )
                }

                // Gives the framework an array of nulls sized for typed-array unparceling.
                override fun newArray(size: Int): Array<PaymentsHistory?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same layout as PaymentsHistory: the ViewHistoryCounterData flag, size and items
     * come first, then the LsInfoIndicationsData block.
     */
    data class IndicationsHistory(
        val viewHistoryData: List<ViewHistoryCounterData>? = null,
        val lsInfoIndicationsData: List<LsInfoIndicationsData>? = null
    ) : OperationsHistory() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                when (viewHistoryData != null) {
                    true -> {
                        writeInt(1)
                        writeInt(viewHistoryData.size)
                        viewHistoryData.forEach { it.writeToParcel(parcel, flags) }
                    }
                    false -> writeInt(0)
                }

                when (lsInfoIndicationsData != null) {
                    true -> {
                        writeInt(1)
                        writeInt(lsInfoIndicationsData.size)
                        lsInfoIndicationsData.forEach { it.writeToParcel(parcel, flags) }
                    }
                    false -> writeInt(0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IndicationsHistory> {
                override fun createFromParcel(parcel: Parcel): IndicationsHistory = with(parcel) {
                    return IndicationsHistory(
                        readInt().let {
                            // A zero flag yields null, so a missing list comes back as null and
                            // not as an empty list.
                            return@let if (it == 0)
                                null
                            else
                                ViewHistoryCounterData.CREATOR.let { creator ->
                                    List(readInt()) { creator.createFromParcel(parcel) }
                                }.toMutableList()
                        },
                        readInt().let {
                            // Reading this second flag is only correct once every
                            // ViewHistoryCounterData element has been read.
                            return@let if (it == 0)
                                null
                            else
                                LsInfoIndicationsData.CREATOR.let { creator ->
                                    List(readInt()) { creator.createFromParcel(parcel) }
                                }.toMutableList()
                        }
                    )
                }

                override fun newArray(size: Int): Array<IndicationsHistory?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a single list, so its parcel is only one flag, plus a size and the items when the list
     * is present.
     */
    data class PaymentDocuments(
        val viewInfoFormed: List<ViewInfoFormed>? = null
    ) : OperationsHistory() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            when (viewInfoFormed != null) {
                true -> {
                    parcel.writeInt(1)
                    parcel.writeInt(viewInfoFormed.size)
                    viewInfoFormed.forEach { it.writeToParcel(parcel, flags) }
                }
                false -> parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PaymentDocuments> {
                override fun createFromParcel(parcel: Parcel): PaymentDocuments = with(parcel) {
                    return PaymentDocuments(
                        readInt().let {
                            // The restored list is mutable internally but is exposed through the
                            // read-only List type of viewInfoFormed.
                            return@let if (it == 0)
                                null
                            else
                                ViewInfoFormed.CREATOR.let { creator ->
                                    List(readInt()) { creator.createFromParcel(parcel) }
                                }.toMutableList()
                        }
                    )
                }

                override fun newArray(size: Int): Array<PaymentDocuments?> = arrayOfNulls(size)
            }
        }
    }

}
