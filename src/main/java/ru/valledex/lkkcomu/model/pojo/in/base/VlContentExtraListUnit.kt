/*
 * Holds one entry of a list, read from the JSON keys "order" and "value"; both can be reassigned
 * after parsing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VlContentExtraListUnit(
    @SerializedName("order")
    @Expose
    var order: Int,

    @SerializedName("value")
    @Expose
    var value: String
)
