package ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay

import q4.Expose
import q4.SerializedName

/**
 * Response wrapper; notifyList is declared non-null.
 */
data class NotifyKsgOverPayResponse(
        @Expose
        @SerializedName("vl_data")
        val notifyList: List<NotifyKsgOverPay>)
