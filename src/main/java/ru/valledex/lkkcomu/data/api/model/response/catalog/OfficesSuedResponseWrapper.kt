/*
 * Wraps the office list under byt_data, which may be null.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class OfficesSuedResponseWrapper(
    @SerializedName("byt_data")
    @JvmField
    val data: List<OfficeResponse>?
)
