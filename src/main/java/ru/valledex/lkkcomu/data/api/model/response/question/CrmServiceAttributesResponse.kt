/*
 * Gson model of a result code and message, together with CRM provider and service ids and lists of
 * attributes and documents.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

/**
 * Open so that CrmPaidServiceAttributesResponse can reuse it. Both ids and both lists are
 * nullable, so callers must check them before use.
 */
open class CrmServiceAttributesResponse(
        @SerializedName("kd_result")
        val kdResult: Int,

        @SerializedName("nm_result")
        val nmResult: String,

        @SerializedName("id_crm_provider")
        val idCrmProvider: Long?,

        @SerializedName("id_crm_service")
        val idCrmService: String?,

        @SerializedName("attributes")
        val attributes: List<AttributeResponse>?,

        @SerializedName("documents")
        val documents: List<DocumentResponse>?
)
