package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** Whether promo codes can be entered (CrmPromocodeAvail). */
data class PromocodeAvailableResponse(
    @SerializedName("pr_promocode_avail")
    val prPromocodeAvail: Boolean? = null
)
