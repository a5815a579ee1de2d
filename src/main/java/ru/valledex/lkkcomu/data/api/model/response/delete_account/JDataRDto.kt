/*
 * Matches JDataDto except that the first key is id_crm_subscription rather than id_service; all
 * three strings are nullable and Expose-marked.
 */
package ru.valledex.lkkcomu.data.api.model.response.delete_account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JDataRDto(
    @Expose
    @SerializedName("id_crm_subscription")
    val idCrmSubscription: String?,
    @Expose
    @SerializedName("kd_subscr")
    val kdSubscr: String?,
    @Expose
    @SerializedName("nm_contact")
    val nmContact: String?
)
