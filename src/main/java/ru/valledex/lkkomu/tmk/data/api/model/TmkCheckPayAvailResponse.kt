/*
 * Wraps the pr_pay_avail flag, null when the JSON omits or nulls it.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

data class TmkCheckPayAvailResponse(
    @SerializedName("pr_pay_avail")
    val prPayAvail: Boolean? = null
)
