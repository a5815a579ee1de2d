/*
 * Declares one RxJava Single per history query, each taking the request as a flat map of string
 * form fields, the shape QueryMapper.toHashMap builds. A Single yields one value or one error, so
 * a caller subscribes once per load. Some queries return an answer envelope whose success and
 * err_code fields the caller must still check, and others return a ready list.
 */
package ru.valledex.lkkcomu.model.utils

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIsCommunal
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/**
 * The statistics and history of a MES, MOE or TKO account: bills and charges, payments, readings
 * and consumption by period; each call takes the request's fields (see HistoryQueryProvider).
 */
interface StatsRepository {

    fun getMesInvoice(query: Map<String, String>): Single<List<MesBillsData>>

    fun getMesChargedStats(query: Map<String, String>): Single<List<MesBillsData>>

    fun getMesIsCommunal(query: Map<String, String>): Single<MesIsCommunal>

    fun getMesIndications(query: Map<String, String>): Single<MesIndicationsExample>

    fun getMesIndicationsCom(query: Map<String, String>): Single<MesIndicationsExample>

    fun getMesPaymentStats(query: Map<String, String>): Single<List<StatsMesPayedItem>>

    /**
     * The envelope's data is nullable, so an answer without records gives null rather than an
     * empty list.
     */
    fun getMesConsumptionStats(query: Map<String, String>): Single<MesConsumptionStatsExample>

    fun getMoeIndications(query: Map<String, String>): Single<MoeIndicationsExample>

    fun getMoeChargedStats(query: Map<String, String>): Single<ChargedMoeExample>

    fun getMoePaymentStats(query: Map<String, String>): Single<PaymentMoeExample>

    /**
     * Same envelope shape as getMoeChargedStats, with its records kept as raw JsonObject.
     */
    fun getTkoChargedStats(query: Map<String, String>): Single<ChargedTkoExample>

    /**
     * Carries the same PaymentStatsItem records as getMoePaymentStats.
     */
    fun getTkoPaymentStats(query: Map<String, String>): Single<PaymentTkoExample>
}
