/*
 * Gson wrapper that decodes the vl_data array into the list of NotifyKsgOverPay notifications.
 */
package ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyKsgOverPayResponse(
        @Expose
        @SerializedName("vl_data")
        val notifyList: List<NotifyKsgOverPay>)
