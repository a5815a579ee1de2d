package app.auth

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * The parameters of the bills, payments and readings history requests of one account: a period
 * given by its dates (yyyy-MM-dd), or by default the whole span of the account's statistics.
 */
interface HistoryQueryProvider {

    /**
     * Must be called before the queries, which read the account kept here.
     */
    fun setAccount(account: Account)

    /** The account's statistics months; their first and last period are the default span. */
    fun setStats(stats: List<ShowingStat>)

    /**
     * Leaving a date null lets that end fall back to the statistics span.
     */
    fun getSimpleHistoryQuery(session: String, dateStart: String? = null, dateEnd: String? = null): Map<String, String>

    /**
     * Carries only the session and account fields, with no period.
     */
    fun getMesIsCommunalQuery(session: String): Map<String, String>

    fun getMoeChargedHistoryQuery(session: String, dateStart: String? = null, dateEnd: String? = null): Map<String, String>

    fun getTkoChargedHistoryQuery(session: String, dateStart: String? = null, dateEnd: String? = null): Map<String, String>

    /**
     * Takes no dates, so the period is always the default span.
     */
    fun getMoeIndicationsSimpleHistoryQuery(idCounter: Int, session: String): Map<String, String>
}
