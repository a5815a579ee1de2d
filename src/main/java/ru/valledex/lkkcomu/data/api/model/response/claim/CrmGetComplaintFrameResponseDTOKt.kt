@file:JvmName("CrmGetComplaintFrameResponseDTOKt")

package ru.valledex.lkkcomu.data.api.model.response.claim

import domain.ComplaintFrame

// Extension for mapping from DTO to Domain
fun CrmGetComplaintFrameResponseDTO.mapToDomain(): ComplaintFrame = ComplaintFrame(
    kdResult,
    nmResult,
    nmLink
)
