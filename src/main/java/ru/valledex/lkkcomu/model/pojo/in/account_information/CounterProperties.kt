package ru.valledex.lkkcomu.model.pojo.`in`.account_information

import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity

/**
 * What a meter's input fields are built from: its digit capacity (vl_sh_znk, integer.fraction),
 * the reading type (pok_param, only null or 0 takes decimals), the account's decimal property and
 * the hints shown above the field.
 */
interface CounterProperties {
    /**
     * The integer and fraction digits packed in one float, for example 5.2 for five integer digits
     * and two decimals.
     */
    val vlShZnk: Float
    val pokParam: Int?
    var decimalProperty: CounterPropertyDecimalEntity?
    var isDecimalAvailable: Boolean
    /**
     * Set by the counters screen, not read from the server's answer.
     */
    var integerHint: String?
    var decimalHint: String?
}
