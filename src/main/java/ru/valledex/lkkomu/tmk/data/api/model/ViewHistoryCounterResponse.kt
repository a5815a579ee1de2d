/*
 * Maps one meter record from the meter history answer, with every key optional, and makes it
 * Parcelable by hand. The 29 values are written in writeToParcel and read back in createFromParcel
 * positionally, in the constructor's parameter order. Strings go through writeString and
 * readString, and nullable numbers go through writeValue and readValue with a cast to the expected
 * boxed type. Any added, removed or reordered field must change the write, the read and the
 * constructor position together, or every later value shifts.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One meter of tomsk:ViewHistoryCounter. Absent keys stay null. Parcelable by hand, because the
 * history items write and read it through its CREATOR.
 */
data class ViewHistoryCounterResponse(
    @SerializedName("id_counter") val idCounter: String? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("dt_start") val dtStart: String? = null,
    @SerializedName("dt_install") val dtInstall: String? = null,
    @SerializedName("resource") val resource: String? = null,
    @SerializedName("service") val service: String? = null,
    @SerializedName("id_service") val idService: String? = null,
    @SerializedName("service_provider") val serviceProvider: String? = null,
    @SerializedName("id_service_provider") val idServiceProvider: Int? = null,
    @SerializedName("nn_ls") val nnLs: String? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("dt_last_check") val dtLastCheck: String? = null,
    @SerializedName("dt_next_check") val dtNextCheck: String? = null,
    @SerializedName("recalibration_int") val recalibrationInt: Int? = null,
    @SerializedName("coeff_transf") val coeffTransf: Float? = null,
    @SerializedName("install_location") val installLocation: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id_tariff_zone") val idTariffZone: String? = null,
    @SerializedName("tariff_zone") val tariffZone: String? = null,
    @SerializedName("capacity") val capacity: Float? = null,
    @SerializedName("pok_param") val pokParam: Int? = null,
    @SerializedName("id_acc_unit") val idAccUnit: Int? = null,
    @SerializedName("acc_unit") val accUnit: String? = null,
    @SerializedName("ind_start_install") val indStartInstall: Float? = null,
    @SerializedName("ind_end_close") val indEndClose: Float? = null,
    @SerializedName("dt_last_transf_ind") val dtLastTransfInd: String? = null,
    @SerializedName("last_transf_ind") val lastTransfInd: Float? = null,
    @SerializedName("kd_system") val kdSystem: Int? = null,
    @SerializedName("nm_respons") val nmRespons: String? = null
) : Parcelable {

    /** The fields in declaration order; nullable numbers go with a presence flag. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 to 8 are strings, matching the first eight readString calls.
        parcel.writeString(idCounter)
        parcel.writeString(number)
        parcel.writeString(dtStart)
        parcel.writeString(dtInstall)
        parcel.writeString(resource)
        parcel.writeString(service)
        parcel.writeString(idService)
        parcel.writeString(serviceProvider)
        // The 9th value, idServiceProvider, is read back as the 9th item with readValue as Int?.
        parcel.writeValue(idServiceProvider)
        parcel.writeString(nnLs)
        parcel.writeString(model)
        parcel.writeString(dtLastCheck)
        parcel.writeString(dtNextCheck)
        // recalibrationInt (14th, Int) and coeffTransf (15th, Float) are read back with the casts
        // Int? and Float? at the same positions.
        parcel.writeValue(recalibrationInt)
        parcel.writeValue(coeffTransf)
        parcel.writeString(installLocation)
        parcel.writeString(description)
        parcel.writeString(idTariffZone)
        parcel.writeString(tariffZone)
        // Three numbers in a row, capacity (Float) then pokParam and idAccUnit (Int), match reads
        // 20 to 22.
        parcel.writeValue(capacity)
        parcel.writeValue(pokParam)
        parcel.writeValue(idAccUnit)
        parcel.writeString(accUnit)
        // indStartInstall and indEndClose are both Float, at positions 24 and 25.
        parcel.writeValue(indStartInstall)
        parcel.writeValue(indEndClose)
        parcel.writeString(dtLastTransfInd)
        // lastTransfInd (Float) and kdSystem (Int) at 27 and 28, then the last string nmRespons at
        // 29.
        parcel.writeValue(lastTransfInd)
        parcel.writeValue(kdSystem)
        parcel.writeString(nmRespons)
    }

    // No file descriptors are written, so the flags are 0.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewHistoryCounterResponse> {
            override fun createFromParcel(parcel: Parcel): ViewHistoryCounterResponse {
                val loader = ViewHistoryCounterResponse::class.java.classLoader
                // Arguments are positional. A boxed value read at a position of the other numeric
                // type would fail its cast with ClassCastException.
                return ViewHistoryCounterResponse(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readValue(loader) as Int?, parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Float?, parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Int?, parcel.readValue(loader) as Int?, parcel.readString(),
                    parcel.readValue(loader) as Float?, parcel.readValue(loader) as Float?,
                    parcel.readString(), parcel.readValue(loader) as Float?, parcel.readValue(loader) as Int?,
                    parcel.readString()
                )
            }

            // Slots stay null until filled.
            override fun newArray(size: Int): Array<ViewHistoryCounterResponse?> = arrayOfNulls(size)
        }
    }
}
