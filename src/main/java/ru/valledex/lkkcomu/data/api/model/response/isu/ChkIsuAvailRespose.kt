/*
 * Gson decodes this response from JSON through the SerializedName keys, and Parcelize generates
 * the Parcelable code so the decoded object can be passed in an Intent or Bundle.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ChkIsuAvailRespose(
    @SerializedName("kd_result") val kdResult: Int,
    @SerializedName("nm_result") val nmResult: String,
    @SerializedName("pr_avail") val prAvail: Boolean,
    @SerializedName("id_meter") val idMeter: Long,
    @SerializedName("nm_schema") val nmSchema: String,
    @SerializedName("nn_meter") val nnMeter: String,
    @SerializedName("nm_brand") val nmBrand: String,
) : Parcelable
