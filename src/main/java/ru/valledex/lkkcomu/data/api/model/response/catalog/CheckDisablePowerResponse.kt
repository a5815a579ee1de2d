/*
 * Gson maps the reply's snake_case keys onto these properties. The nested ToOrder and DoneOrder
 * default to null, and either may be absent.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class CheckDisablePowerResponse(
    @SerializedName("kd_result") val resultKd: Int = 0,
    @SerializedName("nm_result") val resultNm: String = "",
    @SerializedName("kd_status") val statusKd: Int = 0,
    @SerializedName("to_order") val toOrder: ToOrder? = null,
    @SerializedName("done_order") val doneOrder: DoneOrder? = null
)
