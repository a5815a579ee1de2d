package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

/**
 * A meter of a TKO account: its digit capacity, the server's refusal (kd_result/nm_result) and the
 * input properties the counters screen keeps on it.
 */
class TkoCountersInfo : CounterProperties {
    @SerializedName("vl_sh_znk")
    override var vlShZnk: Float = 0f

    @SerializedName("pok_param")
    override var pokParam: Int? = null

    /**
     * Null or 0 means accepted. Any other value makes hasError() return true.
     */
    @SerializedName("kd_result")
    var kdResult: Int? = null

    /**
     * The refusal's text. This class has no errorMessage, so it is read directly.
     */
    @SerializedName("nm_result")
    var nmResult: String? = null

    /**
     * Kept by the counters screen and not read from the answer.
     */
    override var decimalProperty: CounterPropertyDecimalEntity? = null
    override var isDecimalAvailable: Boolean = false
    override var integerHint: String? = null
    override var decimalHint: String? = null

    /** The server refused readings for this meter. */
    fun hasError(): Boolean = kdResult != null && kdResult != 0
}
