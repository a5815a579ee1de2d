package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.SerializedName

/**
 * IndicationIsFloat: whether the account's readings are given with a decimal part.
 */
data class CounterPropertyDecimalResponse(
    @SerializedName("pr_float")
    val prFloat: Boolean? = null
)
