/*
 * Drives the order-service screen: it loads paid parameters for a service, filters cached catalog
 * accounts by provider, and submits an order built from screen arguments and form fields. Each
 * network call subscribes on the io scheduler, delivers on the ui scheduler, and hands its
 * subscription to addDisposable. Results reach the view only through the LiveData fields, which
 * the view observes. A failed order shows a toast and leaves the screen, while a failed parameter
 * load only sets errorState.
 */
package app.catalog.order.service

import androidx.lifecycle.MutableLiveData
import app.auth.ranking.RankingRepository
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.OrderResult
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.card.CardDetailsViewModel
import app.navigation.screens.PayScreenWebView
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError

internal class OrderServiceViewModel(
    private val cacheInteractor: CacheInteractor,
    private val catalogInteractor: CatalogInteractor,
    private val schedulers: SchedulerProvider,
    private val rankingRepo: RankingRepository,
    private val catalogAccountChanger: CatalogAccountChanger,
    private val router: Router,
    val listener: CardDetailsViewModel
) : BaseViewModel2() {
    val serviceUnavailableMessage = "Сервис временно не доступен. " +
        "Пожалуйста, попробуйте заказать услугу позднее"

    /**
     * Holds the latest loaded paid parameters. It stays unchanged when loading fails.
     */
    val paidParams = MutableLiveData<PaidParams?>()
    /**
     * Accounts from the cache matching the last provider filter. The list is empty when none
     * match.
     */
    val accounts = MutableLiveData<List<CatalogAccount>?>()
    val progressState = ActionLiveData<Boolean>()
    val errorState = ActionLiveData<String?>() // null for hiding
    /**
     * Holds the outcome of the last order. It is null while no order has succeeded since the last
     * submit.
     */
    val orderResultState = MutableLiveData<OrderResult?>()

    fun openLink(link: String) {
        router.navigateTo(
            PayScreenWebView(link)
        )
    }

    fun filterAccountsByProvider(providerId: Long) {
        // postValue lets this run off the main thread. Matching is exact equality of kdProvider
        // with providerId.
        accounts.postValue(cacheInteractor.getCatalogAccounts().filter { it.kdProvider == providerId })
    }

    fun loadPaidParams(idService: String) {
        catalogInteractor.getPaidParams(idService)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                paidParams.value = it
                // A successful load clears any message left by an earlier failed load.
                errorState.value = null
            }, { throwable ->
                throwable.logError()
                // The screen always gets the fixed message, never the throwable's own text.
                errorState.value = serviceUnavailableMessage
            })
            .let { addDisposable(it) }
    }

    fun closeScreen() {
        router.exit()
    }

    fun closeOrderScreen() {
        router.exit()
    }

    fun createOrderService(
        params: OrderServiceArgs,
        address: String,
        firstName: String,
        lastName: String,
        middleName: String,
        phone: String,
        email: String,
        kdPaymentType: Long,
        accountNumber: String,
    ) {
        // Clears the previous result first, so observers don't take an old success as the answer
        // to this request.
        orderResultState.value = null
        // Arguments are passed by position, so their order must follow the OrderService
        // constructor. prLs becomes an Int, so true gives 1 and false gives 0. progressState is
        // set to true when the call subscribes and back to false when it ends, whether it succeeds
        // or fails.
        catalogInteractor.createOrderService(
            OrderService(
                params.idService,
                params.kdProvider,
                params.kdPaidService,
                params.kdTpPriceList,
                params.dtPriceList,
                params.nmPriceList,
                params.nmPriceListCode,
                if (params.prLs) 1 else 0,
                params.price,
                address,
                params.kdRegion,
                accountNumber,
                firstName,
                middleName,
                lastName,
                phone,
                email,
                kdPaymentType,
                params.idCrmPaidService
            )
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { progressState.value = true }
            .doFinally { progressState.value = false }
            .subscribe({
                rankingRepo.updateTotalInteractionCount()
                catalogAccountChanger.changeOrderedCatalogAccount(accountNumber)
                // The result is published last, after the interaction counter and the ordered
                // account have been updated.
                orderResultState.value = it
            }, {
                it.logError()
                toastMessageEvent.postValue(Event(serviceUnavailableMessage))
                // On failure the toast is posted and then the router leaves the screen.
                router.exit()
            }).let { addDisposable(it) }
    }
}
