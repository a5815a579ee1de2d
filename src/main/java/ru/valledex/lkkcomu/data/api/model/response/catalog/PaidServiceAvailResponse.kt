package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** Whether the paid services are available to the user (PaidServiceAvail). */
data class PaidServiceAvailResponse(
    @SerializedName("pr_avail")
    val prAvail: Boolean? = null
)
