@file:JvmName("CrmGetComplaintPowerSupplyFrameResponseDTOKt")

package ru.valledex.lkkcomu.data.api.model.response.claim

import ru.valledex.lkkcomu.domain.model.ComplaintPowerSupplyFrame

// Extension for mapping from DTO to Domain
fun CrmGetComplaintPowerSupplyFrameResponseDTO.mapToDomain(): ComplaintPowerSupplyFrame =
    ComplaintPowerSupplyFrame(
        kdResult,
        nmResult,
        nmLink
    )
