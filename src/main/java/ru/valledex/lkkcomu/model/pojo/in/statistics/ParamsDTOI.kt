/*
 * Holds two strings that Gson reads from the keys params and anstype.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import com.google.gson.annotations.SerializedName

data class ParamsDTOI (
    @SerializedName("params")
    val params: String,
    @SerializedName("anstype")
    val anstype: String,
)
