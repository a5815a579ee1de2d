package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** The version of the CRM the catalog works with (CrmGetVer). */
data class CRMVerResponse(
    @SerializedName("nn_ver")
    val nnVer: Int? = null
)
