/*
 * Drives the service list. selectPaidServices2 loads paid service groups for a provider into
 * paidServiceGroupState. loadServices fetches the services matching the shared filter and sets the
 * base class's message and loader states around the request. openService combines a chosen Service
 * with the current account number and filter to build the order screen's arguments.
 */
package app.catalog.services2

import androidx.lifecycle.MutableLiveData
import app.R
import app.auth.ranking.RankingRepository
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.navigation.screens.OrderServiceScreen
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.util.ext.logError
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs

class ServiceListViewModel(
        cacheInteractor: CacheInteractor,
        rankingRepo: RankingRepository,
        catalogInteractor: CatalogInteractor,
        catalogAccountChanger: CatalogAccountChanger,
        schedulers: SchedulerProvider,
        router: Router)
    : CatalogFilterViewModel(cacheInteractor, rankingRepo, catalogInteractor, catalogAccountChanger, schedulers, router) {

    /**
     * Unlocked: the fragment shows the provider row whenever at least one provider exists.
     */
    override val isFilterLocked: Boolean = false

    val paidServiceGroupState = MutableLiveData<List<PaidServiceGroup>>()
    val servicesState = MutableLiveData<List<Service>>()

    /**
     * Unlike the categories model, only kdProvider is used here and idService is ignored.
     */
    override fun selectPaidServices2(kdProvider: Long?, idService: String?) {
        catalogInteractor
            .getPaidServiceGroups(kdProvider)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(::postGroups, ::logGroupsError).addDisposable()
    }

    override fun loadServices() {
        // Clearing the composite disposes any earlier request still running, so only the newest
        // filter's results reach servicesState.
        updateDisposables.clear()
        // With neither a service id nor a provider there is nothing to query. The list is emptied
        // and the empty-accounts message shown, and the loader visibility is left untouched.
        if (filter.idService.isNullOrEmpty() && filter.kdProvider == null) {
            servicesState.value = listOf()
            loadingServicesMessageState.value = R.string.empty_accounts_text
            return
        }
        catalogInteractor
            .getServices(filter)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe(::onLoadingStarted)
            .doOnError(::onLoadingFailed)
            .subscribe(::onServicesLoaded, ::logServicesError)
            .addTo(updateDisposables)
    }

    /**
     * The Disposable parameter is unused; it exists only to match doOnSubscribe's callback
     * signature.
     */
    private fun onLoadingStarted(disposable: Disposable) {
        loadingServicesMessageState.value = R.string.services_loading_services
        loadingServicesVisibilityState.value = true
    }

    private fun onLoadingFailed(e: Throwable) {
        loadingServicesVisibilityState.value = false
    }

    private fun onServicesLoaded(services: List<Service>) {
        servicesState.value = services
        // For example, an empty result shows services_empty_services, while three services show
        // services_result_label.
        loadingServicesMessageState.value = if (services.isEmpty()) R.string.services_empty_services else R.string.services_result_label
    }

    private fun logServicesError(e: Throwable) {
        e.logError()
    }

    private fun postGroups(groups: List<PaidServiceGroup>) {
        paidServiceGroupState.value = groups
    }

    private fun logGroupsError(e: Throwable) {
        e.logError()
    }

    fun openService(service: Service) {
        // A null filter.idService is passed as an empty string; every other field except
        // accountNumber comes from the chosen service.
        router.navigateTo(OrderServiceScreen(OrderServiceArgs(
                accountNumber,
                service.kdProvider,
                filter.idService ?: "",
                service.title,
                service.price,
                service.kdPaidService,
                service.kdTpPriceList,
                service.dtPriceList,
                service.nmPriceList,
                service.nmPriceListCode,
                service.prLs,
                service.paymentTypes,
                service.kdRegion,
                service.idCrmPaidService
        )))
    }

}
