/*
 * Copies the contact and name fields of the paid-parameters response one-to-one into the domain
 * entity.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidParamsResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams

fun PaidParamsResponse.toPaidParams(): PaidParams {
    return PaidParams(
        nnPhone,
        nmFirst,
        nmLast,
        nmMiddle,
        nmAddress,
        nmEmail
    )
}
