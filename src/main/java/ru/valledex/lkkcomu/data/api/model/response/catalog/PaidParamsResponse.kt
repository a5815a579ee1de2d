package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * The customer's data an order is filled with, and the account's region, meter type and department
 * (GetPaidServiceParams).
 */
data class PaidParamsResponse(
    @SerializedName("nn_phone")
    val nnPhone: String? = null,
    @SerializedName("nm_first")
    val nmFirst: String? = null,
    @SerializedName("nm_last")
    val nmLast: String? = null,
    @SerializedName("nm_middle")
    val nmMiddle: String? = null,
    @SerializedName("nm_address")
    val nmAddress: String? = null,
    @SerializedName("nm_email")
    val nmEmail: String? = null,
    @SerializedName("kd_region")
    val kdRegion: Long? = null,
    @SerializedName("id_meter_type")
    val idMeterType: Long? = null,
    @SerializedName("id_department")
    val idDepartment: Long? = null
)
