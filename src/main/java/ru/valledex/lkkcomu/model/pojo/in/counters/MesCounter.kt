package ru.valledex.lkkcomu.model.pojo.`in`.counters

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.entity.counter.MesCounterCorrectionAvailableEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

/**
 * A meter of an MES account (its readings list): its description, the values last taken and
 * sent today, its tariff zones (nmT1..nmT3), the reading period (days of the month), and the
 * state the counters screen keeps on it: the values typed, hints, and correction availability.
 */
class MesCounter : CounterProperties {
    /**
     * Null or 0 means readings are accepted, as isAvailable reads it.
     */
    @SerializedName("kd_result")
    var kdResult: Int? = null

    @SerializedName("nm_result")
    var nmResult: String? = null

    @SerializedName("nm_meter")
    var nmMeter: String? = null

    @SerializedName("nm_meter_num")
    var nmMeterNum: String? = null

    @SerializedName("nm_mrk")
    var nmMrk: String? = null

    @SerializedName("vl_sh_znk")
    override var vlShZnk: Float = 0f

    @SerializedName("pok_param")
    override var pokParam: Int? = null

    @SerializedName("pr_change_meter")
    var prChangeMeter: Int? = null

    @SerializedName("pr_flat_meter")
    var prFlatMeter: Int? = null

    @SerializedName("pr_corr_req_avail")
    var prCorrReqAvail: Int? = null

    @SerializedName("dt_mpi")
    var dtMpi: String? = null

    @SerializedName("dt_ind_inv")
    var dtIndInv: String? = null

    @SerializedName("dt_last_ind")
    var dtLastInd: String? = null

    /**
     * Days of the month bounding the reading period. Both stay 0 when the answer leaves them out.
     */
    @SerializedName("nn_period_start")
    var nnPeriodStart: Int = 0

    @SerializedName("nn_period_end")
    var nnPeriodEnd: Int = 0

    @SerializedName("nm_notice")
    var nmNotice: String? = null

    /**
     * Null when the meter has no such zone. inputCount counts the non-null names in any position:
     * nmT1 and nmT2 set with nmT3 null gives 2, and nmT2 alone gives 1.
     */
    @SerializedName("nm_t1")
    var nmT1: String? = null

    @SerializedName("nm_t2")
    var nmT2: String? = null

    @SerializedName("nm_t3")
    var nmT3: String? = null

    @SerializedName("nm_t1_inv")
    var nmT1Inv: String? = null

    @SerializedName("nm_t2_inv")
    var nmT2Inv: String? = null

    @SerializedName("nm_t3_inv")
    var nmT3Inv: String? = null

    @SerializedName("vl_t1_inv")
    var vlT1Inv: Float? = null

    @SerializedName("vl_t2_inv")
    var vlT2Inv: Float? = null

    @SerializedName("vl_t3_inv")
    var vlT3Inv: Float? = null

    @SerializedName("vl_t1_last_ind")
    var vlT1LastInd: Float? = null

    @SerializedName("vl_t2_last_ind")
    var vlT2LastInd: Float? = null

    @SerializedName("vl_t3_last_ind")
    var vlT3LastInd: Float? = null

    @SerializedName("vl_t1_today")
    var vlT1Today: Float? = null

    @SerializedName("vl_t2_today")
    var vlT2Today: Float? = null

    @SerializedName("vl_t3_today")
    var vlT3Today: Float? = null

    /** The values the user types for each tariff zone. */
    var vlT1: String? = null
    /**
     * Kept as the typed text, not parsed numbers.
     */
    var vlT2: String? = null
    var vlT3: String? = null

    /** The values the fields start with (today's values when already sent). */
    var vlT1InitialValue: String? = null
    var vlT2InitialValue: String? = null
    var vlT3InitialValue: String? = null

    override var decimalProperty: CounterPropertyDecimalEntity? = null
    override var isDecimalAvailable: Boolean = false
    override var integerHint: String? = null
    override var decimalHint: String? = null

    var indicationCounterEntity: IndicationCounterEntity? = null
    var counterCorrectAvailabilityProperty: MesCounterCorrectionAvailableEntity? = null
    var counterAddress: String? = null

    /** The correction flag of the charge last calculated for this meter (pr_correct). */
    var prCorrect: Int? = null

    /** Readings may be sent unless the server refused them; errorMessage then says why. */
    val isAvailable: Boolean get() = kdResult == null || kdResult == 0

    /**
     * Only meaningful when isAvailable is false.
     */
    val errorMessage: String? get() = nmResult

    val headerDescription: String? get() = nmMeter

    /** How many values the user types: one for each tariff zone. */
    val inputCount: Int get() = listOfNotNull(nmT1, nmT2, nmT3).size

    /**
     * Only the exact value 1 allows a correction request. Null, 0 or any other code does not.
     */
    val isCounterCorrectingAvailable: Boolean get() = prCorrReqAvail == 1

    /** A meter inside the flat (pr_flat_meter 1); only these may be corrected. */
    fun isRoomCounter(): Boolean = prFlatMeter == 1
}
