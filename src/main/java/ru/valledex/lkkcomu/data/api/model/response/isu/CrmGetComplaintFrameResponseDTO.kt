/*
 * Maps the frame DTO to a domain ComplaintFrame, passing its fields positionally.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import domain.ComplaintFrame

fun CrmGetComplaintIsuFrameResponseDTO.mapToDomain(): ComplaintFrame =
    ComplaintFrame(this.kdResult, this.nmResult, this.nmLink)
