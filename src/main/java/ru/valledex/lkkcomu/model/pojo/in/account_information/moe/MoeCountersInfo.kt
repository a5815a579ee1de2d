package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

/**
 * A meter of a MOE account: its factory number and service, the last and the current reading
 * with their dates and unit, its digit capacity, the server's refusal (kd_result/nm_result) and
 * what the counters screen keeps on it: the value typed, hints and the decimal property.
 */
class MoeCountersInfo : CounterProperties {
    /**
     * Stays 0 when the answer has no id_counter.
     */
    @SerializedName("id_counter")
    var idCounter: Int = 0

    @SerializedName("nm_factory")
    var nmFactory: String? = null

    @SerializedName("nm_service")
    var nmService: String? = null

    @SerializedName("dt_indication")
    var dtIndication: String? = null

    /**
     * Stays 0 when the answer leaves the reading out, so a zero here can also mean a missing
     * value.
     */
    @SerializedName("vl_indication")
    var vlIndication: Float = 0f

    @SerializedName("dt_last_indication")
    var dtLastIndication: String? = null

    @SerializedName("vl_last_indication")
    var vlLastIndication: Float = 0f

    @SerializedName("nm_measure_unit")
    var nmMeasureUnit: String? = null

    @SerializedName("vl_sh_znk")
    override var vlShZnk: Float = 0f

    @SerializedName("pok_param")
    override var pokParam: Int? = null

    /**
     * Null or 0 means readings are accepted. Any other code is a refusal, and nm_result explains
     * it.
     */
    @SerializedName("kd_result")
    var kdResult: Int? = null

    @SerializedName("nm_result")
    var nmResult: String? = null

    /** The reading the user types. */
    var newVlIndication: String? = null

    override var decimalProperty: CounterPropertyDecimalEntity? = null
    override var isDecimalAvailable: Boolean = false
    override var integerHint: String? = null
    override var decimalHint: String? = null

    /** The server refused readings for this meter; [errorMessage] says why. */
    fun hasError(): Boolean = kdResult != null && kdResult != 0

    /**
     * This is only meaningful when hasError() is true.
     */
    val errorMessage: String? get() = nmResult
}
