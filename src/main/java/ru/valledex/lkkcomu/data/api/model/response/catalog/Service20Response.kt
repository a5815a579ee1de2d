package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/** A service of the catalog 2.0 (GetPaidServiceList20) with its price, promo and ways to pay. */
data class Service20Response(
    @SerializedName("nm_abbr")
    val nmAbbr: String? = null,
    @SerializedName("nm_description")
    val nmDescription: String? = null,
    @SerializedName("nm_service")
    val nmService: String? = null,
    @SerializedName("sm_price")
    val smPrice: Double? = null,
    @SerializedName("sm_price_promo")
    val smPricePromo: Double? = null,
    @SerializedName("pr_percent")
    val prPercent: Boolean? = null,
    @SerializedName("vl_discount")
    val vlDiscount: Double? = null,
    @SerializedName("nm_promo")
    val nmPromo: String? = null,
    @SerializedName("nm_present_description")
    val nmPresentDescription: List<String>? = null,
    @SerializedName("id_image")
    val idImage: Long? = null,
    @SerializedName("uuid_price_list_row")
    val uuidPriceListRow: String? = null,
    @SerializedName("kd_tp_price_type")
    val kdTpPriceType: Int? = null,
    @SerializedName("nm_tp_price_type")
    val nmTpPriceType: String? = null,
    @SerializedName("payment_methods")
    val paymentMethods: List<PaymentMethodId>? = null
)
