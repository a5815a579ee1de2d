/*
 * Carries one request between Android components as a Parcel: writeToParcel writes the nine fields
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order, so the
 * two sequences must always change together. Adding, removing or reordering a field on one side
 * only would shift every later read onto the wrong value.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A request of the user to the provider: its ids, service, status and dates, the question, and
 * its documents and messages. Parcelable by hand (ServiceComposed reads it through CREATOR); the
 * documents and messages travel as Serializable.
 */
data class VlService(
    @SerializedName("id_service")
    val idService: Long? = null,
    @SerializedName("id_request")
    val idRequest: Long? = null,
    @SerializedName("nm_service")
    val nmService: String? = null,
    @SerializedName("nm_service_status")
    val nmServiceStatus: String? = null,
    @SerializedName("dt_create")
    val dtCreate: String? = null,
    @SerializedName("dt_service_status")
    val dtServiceStatus: String? = null,
    @SerializedName("nm_request")
    val nmRequest: String? = null,
    @SerializedName("docs")
    val docs: List<Doc>? = null,
    @SerializedName("vl_message")
    val messages: List<VlMessage>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null id is written as null and read back
        // as null rather than as 0.
        parcel.writeValue(idService)
        parcel.writeValue(idRequest)
        parcel.writeString(nmService)
        parcel.writeString(nmServiceStatus)
        parcel.writeString(dtCreate)
        parcel.writeString(dtServiceStatus)
        parcel.writeString(nmRequest)
        // Each list is copied into an ArrayList because writeSerializable needs a Serializable
        // object; a null list is written as null and read back as null.
        parcel.writeSerializable(docs?.let { ArrayList(it) })
        parcel.writeSerializable(messages?.let { ArrayList(it) })
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VlService> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VlService {
            // readValue needs a class loader to rebuild the boxed ids; the loader of VlService is
            // used for both of them.
            val loader = VlService::class.java.classLoader
            return VlService(
                parcel.readValue(loader) as Long?,
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as ArrayList<Doc>?,
                parcel.readSerializable() as ArrayList<VlMessage>?
            )
        }

        override fun newArray(size: Int): Array<VlService?> = arrayOfNulls(size)
    }
}
