/*
 * Builds the parameter maps of the history requests from state set beforehand: setAccount and
 * setStats store the account and the statistics months, and each query method reads them when it
 * is called, so they must be set first. Every query starts from accountQuery, then adds the period
 * and any extra key with map plus.
 */
package app.auth

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * [HistoryQueryProvider] over form fields: the session, the account (id_service, vl_provider,
 * kd_provider), the period (dt_st, dt_en) and, for a MOE meter's readings, its id_counter.
 */
class HistoryQueryBuilder : HistoryQueryProvider {

    private var account: Account? = null
    /**
     * Empty until setStats, so without given dates no period keys are sent.
     */
    private var stats: List<ShowingStat> = emptyList()

    override fun setAccount(account: Account) {
        this.account = account
    }

    override fun setStats(stats: List<ShowingStat>) {
        this.stats = stats
    }

    override fun getSimpleHistoryQuery(session: String, dateStart: String?, dateEnd: String?): Map<String, String> =
        accountQuery(session) + period(dateStart, dateEnd)

    override fun getMesIsCommunalQuery(session: String): Map<String, String> = accountQuery(session)

    override fun getMoeChargedHistoryQuery(session: String, dateStart: String?, dateEnd: String?): Map<String, String> =
        accountQuery(session) + period(dateStart, dateEnd) + (KD_PROVIDER to account?.kdProvider.toString())

    override fun getTkoChargedHistoryQuery(session: String, dateStart: String?, dateEnd: String?): Map<String, String> =
        accountQuery(session) + period(dateStart, dateEnd) + (KD_PROVIDER to account?.kdProvider.toString())

    /**
     * No dates are passed here, so the period is always the span of the statistics: with periods
     * A, B, C it sends dt_st A and dt_en C.
     */
    override fun getMoeIndicationsSimpleHistoryQuery(idCounter: Int, session: String): Map<String, String> =
        accountQuery(session) + period(null, null) + (ID_COUNTER to idCounter.toString())

    /**
     * Without setAccount, id_service is the text "null" and vl_provider is empty.
     */
    private fun accountQuery(session: String): Map<String, String> = mapOf(
        SESSION to session,
        ID_SERVICE to account?.idService.toString(),
        VL_PROVIDER to account?.getVlProviderCleared().orEmpty()
    )

    /** The given dates, or else the span of the statistics months (none without them). */
    private fun period(dateStart: String?, dateEnd: String?): Map<String, String> {
        val start = dateStart ?: stats.firstOrNull()?.period
        // Each end falls back on its own, in the list's order as given: a dateStart alone is kept,
        // and dt_en comes from the last statistic.
        val end = dateEnd ?: stats.lastOrNull()?.period
        return listOfNotNull(start?.let { DT_START to it }, end?.let { DT_END to it }).toMap()
    }

    companion object {
        const val SESSION = "session"
        const val ID_SERVICE = "id_service"
        const val VL_PROVIDER = "vl_provider"
        const val KD_PROVIDER = "kd_provider"
        const val DT_START = "dt_st"
        const val DT_END = "dt_en"
        const val ID_COUNTER = "id_counter"
    }
}
