package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * An order's execution status (code and name).
 */
data class ExecStatusResponse(
    @SerializedName("kd_status_exec")
    val kdStatusExec: Int? = null,
    @SerializedName("nm_status_exec")
    val nmStatusExec: String? = null
)
