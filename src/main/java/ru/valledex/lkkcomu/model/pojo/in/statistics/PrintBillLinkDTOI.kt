/*
 * Holds two strings that Gson reads from the keys nm_link and vl_params.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import com.google.gson.annotations.SerializedName

data class PrintBillLinkDTOI(
    @SerializedName("nm_link")
    val nmLink: String,
    @SerializedName("vl_params")
    val vlParams: String
)
