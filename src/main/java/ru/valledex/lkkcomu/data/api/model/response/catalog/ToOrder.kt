/*
 * Nested under to_order in CheckDisablePowerResponse and filled by Gson through the snake_case
 * keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class ToOrder(
    @SerializedName("nm_position_ext") val positionExtNm: String = "",
    @SerializedName("vl_price") val priceVl: Double = 0.0,
    @SerializedName("id_img") val imgId: Int? = null,
    @SerializedName("nm_abbr") val abbrNm: String? = null,
    @SerializedName("nm_full") val fullNm: String? = null,
    @SerializedName("id_price_list_row") val priceListRowId: String = "",
    @SerializedName("payment_method_ids") val paymentMethodIds: List<PaymentMethodId>,
    @SerializedName("kd_unit") val unitKd: String = ""
)
