/*
 * Bundles an indications example with a consumption-statistics example so both travel as one
 * value.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample

data class MesStatsComposed(
    val mesIndicationExample: MesIndicationsExample,
    val mesConsumptionStatsExample: MesConsumptionStatsExample,
    var isConsumptionStats: Boolean? = null,
)
