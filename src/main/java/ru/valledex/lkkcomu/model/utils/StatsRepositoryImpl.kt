/*
 * Implements all twelve queries by returning the Single from unavailable(). None of them reads its
 * query map, so any fields, even an empty map, give the same failure. No request is made, and the
 * error comes at subscription rather than being thrown when the method is called.
 */
package ru.valledex.lkkcomu.model.utils

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIsCommunal
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/**
 * [StatsRepository] of this program. Its account API has no query for the statistics and history
 * of MES, MOE and TKO accounts, so every call fails with an error that says so, and the history
 * and statistics screens show it as their load error.
 */
class StatsRepositoryImpl : StatsRepository {

    /**
     * The element type is inferred from the return type, so one helper serves every query.
     */
    override fun getMesInvoice(query: Map<String, String>): Single<List<MesBillsData>> = unavailable()

    override fun getMesChargedStats(query: Map<String, String>): Single<List<MesBillsData>> = unavailable()

    override fun getMesIsCommunal(query: Map<String, String>): Single<MesIsCommunal> = unavailable()

    override fun getMesIndications(query: Map<String, String>): Single<MesIndicationsExample> = unavailable()

    override fun getMesIndicationsCom(query: Map<String, String>): Single<MesIndicationsExample> = unavailable()

    override fun getMesPaymentStats(query: Map<String, String>): Single<List<StatsMesPayedItem>> = unavailable()

    /**
     * A subscriber never sees an envelope with success false here; it gets onError instead.
     */
    override fun getMesConsumptionStats(query: Map<String, String>): Single<MesConsumptionStatsExample> = unavailable()

    override fun getMoeIndications(query: Map<String, String>): Single<MoeIndicationsExample> = unavailable()

    override fun getMoeChargedStats(query: Map<String, String>): Single<ChargedMoeExample> = unavailable()

    override fun getMoePaymentStats(query: Map<String, String>): Single<PaymentMoeExample> = unavailable()

    override fun getTkoChargedStats(query: Map<String, String>): Single<ChargedTkoExample> = unavailable()

    override fun getTkoPaymentStats(query: Map<String, String>): Single<PaymentTkoExample> = unavailable()

    /**
     * Single.error holds the ApiException built here, with null as its first argument and a fixed
     * message. Each subscriber to this Single receives that same instance through onError, while
     * every call of this helper builds a new one.
     */
    private fun <T> unavailable(): Single<T> =
        Single.error(ApiException(null, "История и статистика по лицевому счёту этого поставщика недоступны"))
}
