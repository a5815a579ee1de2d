/*
 * Maps a check-correction CRM response onto its domain entity, passing the five fields through in
 * the same order without conversion.
 */
package app.counter.mapper

import ru.valledex.lkkcomu.data.api.model.response.counter.CrmCheckCorrRequestResponse
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity

fun CrmCheckCorrRequestResponse.toEntity(): CrmCheckCorrRequestEntity {
    return CrmCheckCorrRequestEntity(
        kdResult,
        nmResult,
        idClient,
        idContact,
        idServiceCrm
    )
}
