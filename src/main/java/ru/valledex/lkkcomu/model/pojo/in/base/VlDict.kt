package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of an attribute's dictionary: the code sent as the attribute's value and the text shown.
 */
data class VlDict(
    @Expose
    @SerializedName("nn_code")
    val nnCode: String,
    @Expose
    @SerializedName("nm_value")
    val nmValue: String? = null,
    @Expose
    @SerializedName("nn_order")
    val nnOrder: Int = 0
)
