/*
 * Gson model of a profile subscription change, with mutable fields mapped to snake_case JSON keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only isPrSubscr is non-null and defaults to false. Every other field starts as null.
 */
data class ProfileSubChange(
    @Expose @SerializedName("id_service") var idService: Int? = null,
    @Expose @SerializedName("kd_subscr") var kdSubsr: Int? = null,
    @Expose @SerializedName("pr_subscr") var isPrSubscr: Boolean = false,
    @Expose @SerializedName("nm_contact") var nmContact: String? = null,
    @Expose @SerializedName("id_crm_subscription") var idCrmSubscription: Int? = null
)
