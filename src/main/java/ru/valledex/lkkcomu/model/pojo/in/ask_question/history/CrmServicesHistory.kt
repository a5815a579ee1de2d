package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName

/**
 * The user's requests to the provider in a period (CrmGetServiceHistory).
 */
data class CrmServicesHistory(
    @SerializedName("vl_service")
    val vlServiceList: List<VlService>? = null
)
