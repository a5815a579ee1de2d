package ru.valledex.lkkcomu.data.api.model.response.counter

import com.google.gson.annotations.SerializedName

/**
 * The answer to a request to correct sent readings (CrmCheckCorrRequest): result, and the client,
 * contact and CRM service the request was filed under.
 */
data class CrmCheckCorrRequestResponse(
    @SerializedName("kd_result")
    val kdResult: Int? = null,
    @SerializedName("nm_result")
    val nmResult: String? = null,
    @SerializedName("id_client")
    val idClient: Long? = null,
    @SerializedName("id_contact")
    val idContact: Long? = null,
    @SerializedName("id_service_crm")
    val idServiceCrm: Long? = null
)
