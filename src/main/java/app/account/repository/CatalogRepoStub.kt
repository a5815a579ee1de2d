/*
 * Provides a CatalogRepository whose overridden members never return data. It passes its three
 * dependencies up to CatalogRepositoryImpl. It then replaces each listed method so that
 * plain-value members throw NotImplementedError as soon as they are called, while Rx members
 * return a Single or Completable that fails with NotImplementedError on subscription. The
 * companion's factory methods build those errors, one per return type or query, and the Rx
 * overrides pass them as suppliers rather than ready instances. Callers that subscribe therefore
 * see the failure in onError instead of as a thrown exception, except for calculateCrmPreCalc.
 */
package app.account.repository

import app.question.validation.ElementApi
import account.repository.CatalogRepositoryImpl
import io.reactivex.Completable
import io.reactivex.Single
import app.client.common.domain.SessionProvider
import app.domain.catalog.CatalogRepository
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromocodeFilterResponse
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.PromocodeAvailable
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes

/**
 * Inherits the wiring of CatalogRepositoryImpl through named constructor arguments; any member of
 * that class not overridden here keeps its inherited behaviour.
 */
internal class CatalogRepoStub(
    uiMetadataCachedRepo: ElementApi,
    catalogService: CatalogService,
    sessionProvider: SessionProvider
) : CatalogRepositoryImpl(
    catalogService = catalogService,
    sessionProvider = sessionProvider,
    uiMetadataCachedRepo = uiMetadataCachedRepo
), CatalogRepository {

    /**
     * This is a synchronous accessor, so the error escapes directly to the caller, who must catch
     * it rather than rely on an Rx error channel.
     */
    override fun getCurrentAccount(): CatalogAccount {
        throw NotImplementedError()
    }

    override fun hasCachedCatalog(): Boolean {
        throw NotImplementedError()
    }

    /**
     * Single.error with a lambda calls the supplier once per subscriber, so each subscription gets
     * a fresh NotImplementedError from integerError rather than a shared instance.
     */
    override fun getCatalogCount(): Single<Int> = Single.error { integerError() }

    override fun getService20s(filter: FilterServices): Single<List<Service20>> = Single.error { service20ListByFilterError() }

    override fun getServiceCategories(idGroup: String?): Single<List<PaidServiceCategory>> = Single.error { paidServiceCategoryListError() }

    /**
     * This is the Completable counterpart of the Single overrides: subscribers get onError with
     * the throwable from completableError and never get onComplete.
     */
    override fun resetCatalog(): Completable = Completable.error { completableError() }

    override fun getPaidServiceStatus(idServise: Long): Single<String> = Single.error { stringError() }

    /**
     * Unlike its neighbours, this expression-bodied override throws while the method runs, so no
     * Single is ever returned and the error cannot be handled through onError.
     */
    override fun calculateCrmPreCalc(catalogPromocodeParams: CatalogPromoParams): Single<CrmPreCalc> =
        throw NotImplementedError()

    override fun getPromocodeAvailable(): Single<PromocodeAvailable> = Single.error { promocodeAvailableError() }

    override fun findPromocodeFilters(promocode: String): Single<List<VlPromocodeFilterResponse>> =
        Single.error { promocodeFilterResponsesError() }

    override fun mapToServices(promocodeFilterList: List<VlPromocodeFilterResponse>): Single<List<Service20>> =
        Single.error { service20ListByPromocodeFiltersError() }

    /**
     * Nothing is stored, because the call throws before the account argument is looked at, whether
     * or not it is null.
     */
    override fun saveAccount(account: CatalogAccount?) {
        throw NotImplementedError()
    }

    override fun setAutoPayEnabled(enable: Boolean) {
        throw NotImplementedError()
    }

    override fun getPaidServiceRekv(idService: Long): Single<PaidServiceRekv> = Single.error { paidServiceRekvError() }

    override fun isCatalogEmpty(): Boolean {
        throw NotImplementedError()
    }

    override fun getLsPaidParams(nnChild: String?): Single<LsPaidParams> = Single.error { lsPaidParamsError() }

    override fun getService20Promo(nnLs: String?, crmServicePromo20: CrmServicePromo20): Single<List<Service20>> = Single.error { service20ListByPromoError() }

    override fun orderService20(filter: FilterOrderService20, idService: String?): Single<OrderService20Result> =
        Single.error { orderService20ResultError() }

    override fun payWithGooglePay(googlePaymentRequest: GooglePaymentRequest): Single<MesMobPayAddServiceResponse> =
        Single.error { mesMobPayAddServiceResponseError() }

    override fun getPromoServices(promocode: String?, nnLs: Long?): Single<List<CrmServicePromo20>> =
        Single.error { crmServicePromo20ListError() }

    override fun getServiceAttributes(idService: String): Single<CrmServiceAttributes> =
        Single.error { crmServiceAttributesError() }

    /**
     * Every factory here returns a new NotImplementedError on each call. They are public, so code
     * outside the class can obtain the same error type that the matching override emits.
     */
    companion object {

        fun paidServiceCategoryListError(): Throwable = NotImplementedError()

        fun service20ListByFilterError(): Throwable = NotImplementedError()

        fun paidServiceRekvError(): Throwable = NotImplementedError()

        fun lsPaidParamsError(): Throwable = NotImplementedError()

        fun orderService20ResultError(): Throwable = NotImplementedError()

        fun promocodeFilterResponsesError(): Throwable = NotImplementedError()

        fun service20ListByPromocodeFiltersError(): Throwable = NotImplementedError()

        fun stringError(): Throwable = NotImplementedError()

        fun service20ListByPromoError(): Throwable = NotImplementedError()

        fun integerError(): Throwable = NotImplementedError()

        fun promocodeAvailableError(): Throwable = NotImplementedError()

        fun mesMobPayAddServiceResponseError(): Throwable = NotImplementedError()

        fun crmServicePromo20ListError(): Throwable = NotImplementedError()

        fun completableError(): Throwable = NotImplementedError()

        fun crmServiceAttributesError(): Throwable = NotImplementedError()
    }
}
