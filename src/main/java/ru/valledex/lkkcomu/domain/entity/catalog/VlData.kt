/*
 * Carries one request's outcome: the requester's name parts, request id, date, number and type,
 * current status, DogovorInfo entries, gifts, feedback contacts, and an error code and text.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import java.util.Date

class VlData(
    val vlGifts: List<String>?,
    val kdError: Int,
    val nmError: String?,
    val nmLast: String?,
    val nmFirst: String?,
    val nmMiddle: String?,
    val idRequest: Long,
    val dtRequest: Date,
    val nnRequest: String?,
    val tpRequest: Int?,
    val currStatus: VlDataStatus,
    val dogovorInfo: List<DogovorInfo>,
    val nmFeedbackPhone: List<String>?,
    val nmFeedbackEmail: List<String>?)
