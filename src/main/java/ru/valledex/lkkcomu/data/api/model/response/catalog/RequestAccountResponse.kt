package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A bill issued for an order.
 */
data class RequestAccountResponse(
    @SerializedName("dt_billing")
    val dtBilling: String? = null,
    @SerializedName("nn_account")
    val nnAccount: String? = null,
    @SerializedName("sm_account")
    val smAccount: Double? = null,
    @SerializedName("sm_account_nds")
    val smAccountNds: Double? = null,
    @SerializedName("sm_account_with_nds")
    val smAccountWithNds: Double? = null
)
