package showing.stats

import app.auth.HistoryQueryBuilder
import com.google.gson.JsonObject
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.PaymentStatsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/**
 * The balance statistics of the account the user acts on, as the account repository keeps them
 * for the statistics screen: the months shown ([showingStats]), the requests for their charges and
 * payments, and the sums of each answer put into the months they fall in (by "yyyy-MM").
 */
class AccountStats(
    private val session: () -> String,
    private val account: () -> Account
) {

    /**
     * query() reads this list, so it has to be set before the statistics queries are built. Every
     * update replaces the whole list.
     */
    var showingStats: List<ShowingStat> = emptyList()

    /**
     * A new builder is made on each call, so every query uses the current account, session and
     * months.
     */
    private fun query() = HistoryQueryBuilder().apply {
        setAccount(account())
        setStats(showingStats)
    }

    val simpleStatsQuery: Map<String, String> get() = query().getSimpleHistoryQuery(session())

    val moeChargedStatsQuery: Map<String, String> get() = query().getMoeChargedHistoryQuery(session())

    val tkoChargedStatsQuery: Map<String, String> get() = query().getTkoChargedHistoryQuery(session())

    /**
     * MES charges go into overPay, the same field as the MOE and TKO charges.
     */
    fun processMesStatsCharged(stats: List<MesBillsData>) =
        update(stats.map { it.dtPeriod to it.smCharged }) { stat, sum -> stat.copy(overPay = sum) }

    fun processMesStatsPayed(stats: List<StatsMesPayedItem>) =
        update(stats.map { it.dtPay to it.smPayed.value }) { stat, sum -> stat.copy(payed = sum) }

    fun processMesConsumptionStats(stats: MesConsumptionStatsExample) =
        update(stats.data.orEmpty().map { it.dtPeriod to it.vlConsumption }) { stat, sum -> stat.copy(consumption = sum) }

    fun processMoeStatsCharged(stats: ChargedMoeExample) = updateCharged(stats.data)

    fun processMoeStatsPayed(stats: PaymentMoeExample) = updatePayed(stats.data)

    fun processTkoStatsCharged(stats: ChargedTkoExample) = updateCharged(stats.data)

    fun processTkoStatsPayed(stats: PaymentTkoExample) = updatePayed(stats.data)

    /**
     * A row whose period or charged sum is absent or JSON null yields a null, and update drops
     * that row.
     */
    private fun updateCharged(rows: List<JsonObject>?) = update(rows.orEmpty().map { row ->
        row.get(PERIOD_KEY)?.takeUnless { it.isJsonNull }?.asString to
            row.get(CHARGED_KEY)?.takeUnless { it.isJsonNull }?.asFloat
    }) { stat, sum -> stat.copy(overPay = sum) }

    private fun updatePayed(rows: List<PaymentStatsItem>?) =
        update(rows.orEmpty().map { it.dtPay to it.smPay }) { stat, sum -> stat.copy(payed = sum) }

    /** Each month takes the total of the sums dated in it; months without any keep their value. */
    private fun update(sums: List<Pair<String?, Float?>>, put: (ShowingStat, Float) -> ShowingStat) {
        // take(7) keeps "yyyy-MM", so the day and any time part are ignored on both sides. Pairs
        // with a null date or a null sum are dropped.
        val byMonth = sums.filter { it.first != null && it.second != null }
            .groupBy({ it.first!!.take(7) }, { it.second!! })
        // Only the matched field is replaced, through put, so the charges, payments and
        // consumption answers fill their own fields of the same months. A second answer of the
        // same kind replaces that field and does not add to it.
        showingStats = showingStats.map { stat -> byMonth[stat.period.take(7)]?.let { put(stat, it.sum()) } ?: stat }
    }

    companion object {
        /** The period and the sum charged in a MOE/TKO charges record. */
        const val PERIOD_KEY = "dt_period"
        const val CHARGED_KEY = "sm_charged"
    }
}
