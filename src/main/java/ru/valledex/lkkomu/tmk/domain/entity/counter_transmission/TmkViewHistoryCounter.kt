package ru.valledex.lkkomu.tmk.domain.entity.counter_transmission

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A meter of a TMK account from tomsk:ViewHistoryCounter, with the last value sent, and the new
 * value the user types (newVlIndication).
 */
@Parcelize
data class TmkViewHistoryCounter(
    val idCounter: String?,
    val number: String?,
    val dtStart: String?,
    val dtInstall: String?,
    val resource: String?,
    val service: String?,
    val idService: String?,
    val serviceProvider: String?,
    val idServiceProvider: Int?,
    val nnLs: String?,
    val model: String?,
    val dtLastCheck: String?,
    val dtNextCheck: String?,
    val recalibrationInt: Int?,
    val coeffTransf: Float?,
    val installLocation: String?,
    val description: String?,
    val idTariffZone: String?,
    val tariffZone: String?,
    val capacity: Float?,
    override val pokParam: Int?,
    val idAccUnit: Int?,
    val accUnit: String?,
    val indStartInstall: Float?,
    val indEndClose: Float?,
    val dtLastTransfInd: String?,
    val lastTransfInd: Float?,
    val kdSystem: Int?,
    val nmRespons: String?,
    var vlProvider: String? = null,
    var newVlIndication: String? = null,
    var vlT1InitialValue: String? = null,
    override var isDecimalAvailable: Boolean = false
) : Counter() {

    /** The meter's digit capacity (integer.fraction); 10 whole digits when the server gives none. */
    @IgnoredOnParcel
    override val vlShZnk: Float get() = capacity ?: 10F
}
