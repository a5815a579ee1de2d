/*
 * Holds one measuring group that Gson decodes from the groupId, groupName and measuringList keys,
 * and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: id, name, a presence flag, then the list.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeasuringGroup(@SerializedName("groupId")
                          val groupId: Int,
                          @SerializedName("groupName")
                          val groupName: String,
                          @SerializedName("measuringList")
                          val measuringList: List<MeasuringElement>? = null) : Parcelable {

    constructor(inParcel: Parcel) : this(groupId = inParcel.readInt(),
            groupName = inParcel.readString()!!,
            measuringList = if (inParcel.readInt() == 0) null else {
                val listSize = inParcel.readInt()

                ArrayList<MeasuringElement>(listSize).apply {
                    for (i in 0 until listSize) {

                        // The !! throws if an element reads back as null.
                        add(inParcel.readParcelable<MeasuringElement>(MeasuringElement::class.java.classLoader)!!)
                    }
                }
            })

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(groupId)
        dest.writeString(groupName)

        measuringList?.let {
            dest.writeInt(1)
            dest.writeInt(measuringList.size)
            measuringList.forEach { dest.writeParcelable(it, flags) }

        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<MeasuringGroup> {
        override fun createFromParcel(inParcel: Parcel): MeasuringGroup {
            return MeasuringGroup(inParcel)
        }

        override fun newArray(size: Int): Array<MeasuringGroup?> {
            return arrayOfNulls(size)
        }
    }
}
