package ru.valledex.lkkomu.tmk.domain.entity.counter_transmission

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A household meter of a TMK account (byt:Meters): its description, the last values taken, the
 * values of today, its tariff zones (nmT1..nmT3), and the values the user types (vlT1..vlT3).
 */
@Parcelize
data class TmkMeters(
    val prFlatMeter: Int?,
    val nnPeriodStart: Int?,
    val nnPeriodEnd: Int?,
    override val vlShZnk: Float,
    val dtMpi: String?,
    val nnMpiYear: Int?,
    val nmMpi: String?,
    val nnRequest: String?,
    val prChangeMeter: Int?,
    val dtMeterInstall: String?,
    val nmMrk: String?,
    val nmMeterNum: String?,
    val nmMeter: String?,
    val kdTpUchetInv: Int?,
    val dtIndInv: String?,
    val vlT1Inv: Float?,
    val vlT2Inv: Float?,
    val vlT3Inv: Float?,
    val nmT1Inv: String?,
    val nmT2Inv: String?,
    val nmT3Inv: String?,
    val dtIndLastInv: String?,
    val dtIndLastTransInv: String?,
    val kdTpUchetLastInd: Int?,
    val dtLastInd: String?,
    val vlT1LastInd: Float?,
    val vlT2LastInd: Float?,
    val vlT3LastInd: Float?,
    val nmT1: String?,
    val nmT2: String?,
    val nmT3: String?,
    val vlT1Today: Float?,
    val vlT2Today: Float?,
    val vlT3Today: Float?,
    val kdResult: Int?,
    val nmResult: String?,
    override val pokParam: Int?,
    val nmNotice: String?,
    val dtPeriodInv: String? = null,
    var vlProvider: String? = null,
    var vlT1: String? = null,
    var vlT2: String? = null,
    var vlT3: String? = null,
    override var isDecimalAvailable: Boolean = false
) : Counter() {

    /** Readings may be sent unless the server refused them (kd_result other than 0, see nmResult). */
    @IgnoredOnParcel
    val isAvailable: Boolean get() = kdResult == null || kdResult == 0

    /** The meter was changed (pr_change_meter 1): its earlier values are not shown. */
    @IgnoredOnParcel
    val isChanged: Boolean get() = prChangeMeter == 1

    /** How many values the user types: one for each tariff zone. */
    @IgnoredOnParcel
    val inputCount: Int get() = listOfNotNull(nmT1, nmT2, nmT3).size
}
