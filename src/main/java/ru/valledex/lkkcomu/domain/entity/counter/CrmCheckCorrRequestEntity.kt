package ru.valledex.lkkcomu.domain.entity.counter

/**
 * A filed request to correct sent readings: result, and the client, contact and CRM service ids.
 */
data class CrmCheckCorrRequestEntity(
    val kdResult: Int?,
    val nmResult: String?,
    val idClient: Long?,
    val idContact: Long?,
    val idServiceCrm: Long?
)
