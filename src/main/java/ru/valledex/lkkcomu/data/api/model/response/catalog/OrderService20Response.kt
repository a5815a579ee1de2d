package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** The answer to a catalog 2.0 order (CrmRegPaidService). */
data class OrderService20Response(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("id_service")
    val idService: Long? = null
)
