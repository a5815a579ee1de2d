package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A paid service of the catalog (GetPaidServices); vlBanner is a base64 image, nmDesc HTML.
 */
data class ServiceResponse(
    @SerializedName("nm_paid_service")
    val nmPaidService: String? = null,
    @SerializedName("sm_price")
    val smPrice: Double? = null,
    @SerializedName("vl_banner")
    val vlBanner: String? = null,
    @SerializedName("nm_desc")
    val nmDesc: String? = null,
    @SerializedName("pr_price")
    val prPrice: Int? = null,
    @SerializedName("kd_paid_service")
    val kdPaidService: Long = 0L,
    @SerializedName("kd_tp_price_list")
    val kdTpPriceList: Long = 0L,
    @SerializedName("nm_price_list_code")
    val nmPriceListCode: String? = null,
    @SerializedName("pr_ls")
    val prLs: Boolean = false,
    @SerializedName("dt_price_list")
    val dtPriceList: String? = null,
    @SerializedName("nm_price_list")
    val nmPriceList: String? = null,
    @SerializedName("id_crm_paid_service")
    val idCrmPaidService: Long = 0L,
    @SerializedName("payment_types")
    val paymentTypes: List<PaymentTypeResponse> = emptyList(),
    @SerializedName("kd_region")
    val kdRegion: Long = 0L,
    @SerializedName("kd_provider")
    val kdProvider: Long = 0L
)
