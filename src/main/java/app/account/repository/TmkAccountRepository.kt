/*
 * Adds a default account and keeps per-account statistics on top of BaseAccountRepository. Adding
 * first fetches the attributes for the current API version. It then builds a query map from the
 * session, the account to add and the provider getDefaultProvider returns for those attributes,
 * and posts it with addAccount. Statistics queries, the stats chosen for showing and the
 * processing of charged, paid and consumption data are all handed to one AccountStats object. That
 * object reads the session and the account to act through lambdas.
 */
package app.account.repository

import app.di.definitions.ApiVersionProvider
import app.network.interceptor.DynamicUrlInterceptor
import app.client.common.data.repository.BaseAccountRepository
import app.client.common.domain.SessionProvider
import app.core.cache.CacheInteractor
import app.auth.AccountRepository
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample
import showing.stats.AccountStats
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.MoeOutput
import ru.valledex.lkkcomu.model.pojo.`in`.TkoOutput
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkomu.tmk.data.api.model.TmkAccountAddition

class TmkAccountRepository(
    uiMetadataApi: UiMetadataApi?,
    sessionProvider: SessionProvider?,
    cacheInteractor: CacheInteractor?,
    lkkApi: LkkApi?,
    dynamicUrlInterceptor: DynamicUrlInterceptor?,
    private val apiVersionProvider: ApiVersionProvider
) : BaseAccountRepository(
    uiMetadataApi,
    sessionProvider,
    cacheInteractor,
    lkkApi,
    dynamicUrlInterceptor
), AccountRepository {

    override fun addMesAccount(account: Account): Single<MesOutput> {
        TODO("Not yet implemented")
    }

    override fun addMoeAccount(account: Account): Single<MoeOutput> {
        TODO("Not yet implemented")
    }

    override fun addTkoAccount(account: Account?): Single<TkoOutput> {
        TODO("Not yet implemented")
    }

    /**
     * The addition runs only after getLSAttributes succeeds; an error there reaches the subscriber
     * and no addAccount request is made. The explicit Example type fixes what flatMap emits.
     */
    override fun addDefaultAccount(): Single<Example> {
        return lkkApi.getLSAttributes(apiVersionProvider.apiVersion)
            .flatMap<Example> { lsInfo ->
                lkkApi.addAccount(
                    buildAccountAdditionQuery(
                        getDefaultProvider(lsInfo)
                    )
                )
            }
    }

    override fun getMesOutput(session: String, vlArrtribute: String): Single<MesOutput> {
        TODO("Not yet implemented")
    }

    override fun getMoeOutput(session: String, vlArrtribute: String): Single<MoeOutput> {
        TODO("Not yet implemented")
    }

    override fun getTkoOutput(session: String, vlArrtribute: String): Single<TkoOutput> {
        TODO("Not yet implemented")
    }

    /** The statistics of the account to act (their logic is AccountStats'). */
    private val stats = AccountStats({ session }, { accountToAct })

    /**
     * stats was built with lambdas instead of values, so AccountStats gets session and
     * accountToAct as they are whenever it invokes them, not as they were when the property was
     * created.
     */
    override fun getShowingStats(): List<ShowingStat> = stats.showingStats

    /**
     * The parameter shadows the property, hence this.stats; the same holds for the process methods
     * below.
     */
    override fun setShowingStats(stats: List<ShowingStat>) {
        this.stats.showingStats = stats
    }

    override fun getSimpleStatsQuery(): Map<String, String> = stats.simpleStatsQuery

    override fun getMoeChargedStatsQuery(): Map<String, String> = stats.moeChargedStatsQuery

    override fun getTkoChargedStatsQuery(): Map<String, String> = stats.tkoChargedStatsQuery

    /**
     * Each process method hands its data unchanged to AccountStats and returns whatever that call
     * returns.
     */
    override fun processMesStatsCharged(stats: List<MesBillsData>) = this.stats.processMesStatsCharged(stats)

    override fun processMesStatsPayed(stats: List<StatsMesPayedItem>) = this.stats.processMesStatsPayed(stats)

    override fun processMesConsumptionStats(stats: MesConsumptionStatsExample) = this.stats.processMesConsumptionStats(stats)

    override fun processMoeStatsCharged(stats: ChargedMoeExample) = this.stats.processMoeStatsCharged(stats)

    override fun processMoeStatsPayed(stats: PaymentMoeExample) = this.stats.processMoeStatsPayed(stats)

    override fun processTkoStatsCharged(stats: ChargedTkoExample) = this.stats.processTkoStatsCharged(stats)

    override fun processTkoStatsPayed(stats: PaymentTkoExample) = this.stats.processTkoStatsPayed(stats)

    /**
     * defaultProvider may be null and goes to fillAttributes as it is, together with accountToAdd.
     * The session is set on the addition before the object is turned into the HashMap that
     * addAccount receives.
     */
    private fun buildAccountAdditionQuery(defaultProvider: String?): HashMap<String, String> {
        val additionQuery = TmkAccountAddition()
            .apply {
                this.session = sessionProvider.session
                fillAttributes(
                    accountToAdd,
                    defaultProvider
                )
            }
        return buildAccountAdditionQueryMap(additionQuery)
    }

}
