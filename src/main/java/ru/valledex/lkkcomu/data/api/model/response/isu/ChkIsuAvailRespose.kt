package ru.valledex.lkkcomu.data.api.model.response.isu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import q4.c_2

/**
 * Parcelize generates the Parcelable code, so this can travel in bundles; every constructor
 * property is written to the parcel.
 */
@Parcelize
data class ChkIsuAvailRespose(
    @c_2("kd_result") val kdResult: Int,
    @c_2("nm_result") val nmResult: String,
    @c_2("pr_avail") val prAvail: Boolean,
    @c_2("id_meter") val idMeter: Long,
    @c_2("nm_schema") val nmSchema: String,
    @c_2("nn_meter") val nnMeter: String,
    @c_2("nm_brand") val nmBrand: String,
) : Parcelable
