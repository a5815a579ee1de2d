/*
 * Holds one meter history record decoded by Gson, mapping each snake_case key in @SerializedName
 * to a nullable property. Dates stay raw strings, so any parsing is left to callers.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON leave their properties null.
 */
data class MetersHistoryResponse(
    @SerializedName("nm_meter")
    val nmMeter: String? = null,
    @SerializedName("dt_meter_install")
    val dtMeterInstall: String? = null,
    @SerializedName("dt_meter_close")
    val dtMeterClose: String? = null,
    @SerializedName("nm_service_provider")
    val nmServiceProvider: String? = null,
    @SerializedName("nm_service")
    val nmService: String? = null,
    @SerializedName("vl_meter_transformation")
    val vlMeterTransformation: Int? = null,
    @SerializedName("vl_sh_znk")
    val vlShZnk: Float? = null,
    @SerializedName("dt_mpi")
    val dtMpi: String? = null,
    @SerializedName("nm_plc")
    val nmPlc: String? = null,
    @SerializedName("nm_bal")
    val nmBal: String? = null,
    @SerializedName("nm_counter_brand")
    val nmCounterBrand: String? = null,
    @SerializedName("vl_installation_indication")
    val vlInstallationIndication: Int? = null
)
