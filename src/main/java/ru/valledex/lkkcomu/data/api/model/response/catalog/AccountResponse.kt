package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * An account of the catalog's account list (CrmGetLsList).
 */
data class AccountResponse(
    @SerializedName("nn_ls")
    val accountNumber: String = "",
    @SerializedName("kd_provider")
    val kdProvider: Long = 0L,
    @SerializedName("vl_provider")
    val lsProvider: String? = null,
    @SerializedName("id_service")
    val idService: String? = null,
    @SerializedName("nm_address")
    val nmAddress: String? = null
)
