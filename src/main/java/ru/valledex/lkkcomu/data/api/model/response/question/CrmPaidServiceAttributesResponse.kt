/*
 * Subtype of CrmServiceAttributesResponse that passes every constructor argument straight to the
 * base class and adds no fields. It therefore reads the same JSON keys as the base class.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

class CrmPaidServiceAttributesResponse(
        kdResult: Int,
        nmResult: String,
        idCrmProvider: Long?,
        idCrmService: String?,
        attributes: List<AttributeResponse>?,
        documents: List<DocumentResponse>?
) : CrmServiceAttributesResponse(
        kdResult = kdResult,
        nmResult = nmResult,
        idCrmProvider = idCrmProvider,
        idCrmService = idCrmService,
        attributes = attributes,
        documents = documents

)
