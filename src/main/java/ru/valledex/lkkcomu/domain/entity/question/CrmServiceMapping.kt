/*
 * Converts a CrmServiceResponse into a CrmService, or into a CrmCategory with the response's
 * category fields and a service list from the caller.
 */
@file:JvmName("CrmServiceKt")

package ru.valledex.lkkcomu.domain.entity.question

import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceResponse

fun CrmServiceResponse.toCrmCatalog(
    services: List<CrmService>
) = CrmCategory(
    category = this.category,
    categoryName = this.categoryTitle,
    services = services
)

fun CrmServiceResponse.toCrmService() = CrmService(
    uuid = this.uuid,
    title = this.title,
    crmServiceId = this.crmServiceId
)
