package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A service the user ordered (GetOrderedServices); dtCreate is yyyy-MM-dd HH:mm:ss.
 */
data class OrderedServiceResponse(
    @SerializedName("nm_services")
    val nmServices: String? = null,
    @SerializedName("sm_total")
    val smTotal: Double? = null,
    @SerializedName("nm_status")
    val nmStatus: String? = null,
    @SerializedName("id_task")
    val idTask: String? = null,
    @SerializedName("nn_account")
    val nnAccount: String? = null,
    @SerializedName("dt_create")
    val dtCreate: String? = null,
    @SerializedName("nm_pay_link")
    val nmPayLink: String? = null,
    @SerializedName("pr_pay")
    val prPay: Boolean = false
)
