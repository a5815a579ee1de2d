package app.account.repository

import app.di.definitions.ApiVersionProvider
import app.network.interceptor.DynamicUrlInterceptor
import app.client.common.data.repository.BaseAccountRepository
import app.client.common.domain.SessionProvider
import app.core.cache.CacheInteractor
import app.auth.AccountRepository
import io.reactivex.Single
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
     * Requests the LS attributes first, then adds the account with the default provider derived
     * from them; a failure in either step fails the Single.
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

    /**
     * The session is set on the addition object before fillAttributes runs, and the map is built
     * only after both steps; defaultProvider may be null.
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
