/*
 * Extends the ordered-services view model for the catalog 2.0 screen. It loads date-grouped
 * ordered services into orderedService20State, downloads CRM bill links, and routes each payment
 * either to the inherited bank flow or to Google Pay. When Google Pay is available, openPayment
 * stores the contract pair and signals the view. onPaymentTypeSelected then either falls back to
 * the bank flow or posts Google Pay request parameters. The Google Pay result that later arrives
 * through the config provider's stream becomes a backend request built from that stored pair, and
 * the backend's answer goes to googlePaymentEvent while error codes go to paymentErrorCodeEvent.
 */
package app.catalog.orderedservices

import androidx.lifecycle.MutableLiveData
import app.R
import app.catalog.order.service.GooglePaymentRequestParams
import app.catalog.orderedservices.OrderedServicesViewModel
import app.catalog.filter.OrderedServicesFilterPresenter.Period2
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindToStatesBatch
import app.navigation.Router
import app.core.cache.CacheInteractor
import common.core.app.service.ConfigProvider
import app.googlepay.GooglePaymentHelper
import ru.valledex.lkkcomu.analytics.AppMetricEvent
import app.metrics.AppMetricTools
import app.navigation.screens.GooglePaymentScreen
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.DownloadedBill
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * googlePayState is used only to subscribe to its Google Pay result stream in init, and
 * appMetricTools stays here, while every other dependency is passed on to the parent.
 */
class OrderServiceViewModel(
    cacheInteractor: CacheInteractor,
    catalogInteractor: CatalogInteractor,
    catalogAccountChanger: CatalogAccountChanger,
    googlePayState: ConfigProvider,
    schedulers: SchedulerProvider,
    router: Router,
    private val appMetricTools: AppMetricTools
) : OrderedServicesViewModel(
    cacheInteractor,
    catalogInteractor,
    catalogAccountChanger,
    schedulers,
    router
) {

    var isLoadingInProgress: Boolean = false

    /**
     * loadServices resets this to an empty list before each load and on every failure path, so the
     * view never keeps items from an earlier filter.
     */
    val orderedService20State = MutableLiveData<List<OrderedService20Item>>()

    //CRM
    val printBillState = MutableLiveData<DownloadedBill>()

    /**
     * Filled with the backend's answer to the Google Pay token request through bindToStatesBatch,
     * after handlePaymentSuccess has run.
     */
    val googlePaymentEvent = EventLiveData<MesMobPayAddServiceResponse>()

    /**
     * Posted by openPayment once the contract pair is stored, telling the view it can now ask the
     * user for a payment type.
     */
    val vlDataStoredEvent = MutableLiveData<Event<Unit>>()
    /**
     * Set by openPayment when Google Pay is available, before the payment type dialog and the
     * Google Pay request that read it.
     */
    private lateinit var tempDogovorInfoStored: Pair<VlData, DogovorInfo>

    /**
     * Carries the contract amount, the gateway merchant id and request code 119 so the view can
     * start the Google Pay request.
     */
    val paymentEvent = MutableLiveData<Event<GooglePaymentRequestParams>>()
    /**
     * Receives either the error code from the Google Pay result or a backend kdResult other than 0
     * and 1000.
     */
    val paymentErrorCodeEvent = MutableLiveData<Event<Int>>()

    /**
     * Subscribes for the view model's whole lifetime. GooglePaymentHelper turns each emitted
     * result into a call to either the token callback or the error callback.
     */
    init {
        googlePayState
            .observeGpayState()
            .subscribe {
                // 119 is the request code onPaymentTypeSelected gives its Google Pay request, made
                // after openPayment stored the contract (992 is the catalog 2.0 order page's)
                GooglePaymentHelper.onGooglePayResult(119, it, { token ->
                    val vlPay = tempDogovorInfoStored.second.smContract.toDouble()

                    // Finds the inherited account whose number matches the filter; if none matches
                    // or its idService is not an integer, serviceId becomes -1.
                    val currentCatalogAccount = accountsState.value?.firstOrNull { it.number == filter.accountNumber }
                    val serviceId = currentCatalogAccount?.idService?.toIntOrNull() ?: -1
                    // nnAccount and email both fall back to an empty string when the stored
                    // contract has no request accounts or no feedback emails.
                    val nnAccount = tempDogovorInfoStored.second.requestAccounts?.firstOrNull()?.nnAccount.orEmpty()
                    val email = tempDogovorInfoStored.first.nmFeedbackEmail?.firstOrNull() ?: ""

                    val googlePaymentRequest = GooglePaymentRequest(
                        serviceId = serviceId,
                        nnAccount = nnAccount,
                        vlPay = vlPay,
                        nmEmail = email,
                        nmPaymentToken = token
                    )

                    // Runs on the io scheduler and is observed on the ui scheduler, so
                    // handlePaymentSuccess and the googlePaymentEvent update happen on the ui
                    // side.
                    catalogInteractor.sendGooglePaymentTokenToBackend(googlePaymentRequest)
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .doOnSuccess(::handlePaymentSuccess)
                        .bindToStatesBatch(googlePaymentEvent)
                }, { errorCode ->
                    Throwable("Google payment response order paid service error code - $errorCode").logError()
                    paymentErrorCodeEvent.postValue(Event(errorCode))
                })
            }
            .disposeOnCleared()
    }

    /**
     * Clearing earlier subscriptions first stops a load for an old filter from overwriting the
     * results of the new one.
     */
    override fun loadServices() {
        subscriptions.clear()
        orderedService20State.value = emptyList()
        loadingLiveData.value = false
        // Without both an account number and a provider, it shows the account-not-selected message
        // and returns before any request.
        if (filter.accountNumber == null || filter.provider == null || filter.accountNumber.isNullOrEmpty()) {
            orderedService20State.value = emptyList()
            loadingServicesMessageState.value = R.string.services_account_not_selected
            return
        }

        // Only the vlData of the first fetched element is grouped by date.
        subscriptions.add(catalogInteractor.getOrderedServices20(filter)
            .flatMap {
                catalogInteractor.groupOrderedServices20ByDate(Single.just(it.first().vlData))
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe {
                // Shows the loading flag, message and indicator and empties the list as soon as
                // the chain is subscribed.
                loadingLiveData.value = true
                loadingServicesMessageState.value = R.string.services_loading_services
                loadingServicesVisibilityState.value = true
                orderedService20State.value = emptyList()
            }
            .doFinally {
                // doFinally clears the loading flag after success, after error, and on disposal
                // alike.
                loadingLiveData.value = false
            }
            .doOnError {
                // Only errors hide the loading indicator; on success the visibility state stays as
                // doOnSubscribe set it.
                loadingServicesVisibilityState.value = false
            }
            .subscribe({ services ->
                errorState.value = null
                if (services.isNotEmpty()) {
                    orderedService20State.value = services
                } else {
                    orderedService20State.value = emptyList()
                }
                // An empty result picks a message from the inherited period: for example,
                // SIX_MONTH with no services shows six_month_empty_period_services, and any
                // non-empty result shows services_result_label.
                loadingServicesMessageState.value = if(services.isEmpty()) {
                    when (period) {
                        Period2.THREE_MONTH -> R.string.three_month_empty_period_services
                        Period2.SIX_MONTH -> R.string.six_month_empty_period_services
                        Period2.ONE_YEAR -> R.string.one_year_empty_period_services
                        Period2.THREE_YEAR -> R.string.three_years_empty_period_services
                    }
                } else {
                    R.string.services_result_label
                }
            }, {
                it.logError()
                orderedService20State.value = emptyList()
                errorState.value = serviceUnavailableMessage
            })
        )

        // Refreshes Google Pay availability on every load. It is tied to disposeOnCleared rather
        // than subscriptions, so the next load's clear does not cancel it.
        catalogInteractor.fetchAndSaveGooglePayAvailable()
            .doOnError { errorEvent.postValue(Event(it)) }
            .subscribe({}, { it.logError() })
            .disposeOnCleared()
    }

    /**
     * With Google Pay available the choice is deferred, and the pair is stored for
     * onPaymentTypeSelected and the Google Pay callback; otherwise the parent's payment flow runs
     * at once.
     */
    override fun openPayment(vlData: VlData, dogovorInfo: DogovorInfo) {
        if (catalogInteractor.isGooglePayAvailable()) {
            tempDogovorInfoStored = vlData to dogovorInfo
            vlDataStoredEvent.postValue(Event(Unit))
        } else {
            super.openPayment(vlData, dogovorInfo)
        }
    }

    /**
     * Does nothing when kdResult is 0 or nmResult is null. A kdResult of 1000 marks the service
     * paid, opens nmPayLink if present and reports the metric, and any other code is posted as an
     * error.
     */
    private fun handlePaymentSuccess(response: MesMobPayAddServiceResponse) {
        if (response.kdResult != 0 && response.nmResult != null) {
            if (response.kdResult != 1000) {
                paymentErrorCodeEvent.postValue(Event(response.kdResult!!))
            } else {
                onServicePaid()
                response.nmPayLink?.let { router.navigateTo(GooglePaymentScreen(it)) }
                appMetricTools.reportEvent(AppMetricEvent.ServicePaymentEvent)
            }
        }
    }

    /**
     * Needs openPayment to have stored the contract pair first. BANK reuses the parent flow with
     * that pair, and any other type asks the view to start Google Pay for smContract.
     */
    fun onPaymentTypeSelected(paymentType: PaymentType2) {
        if (paymentType == PaymentType2.BANK) {
            super.openPayment(
                tempDogovorInfoStored.first,
                tempDogovorInfoStored.second
            )
        } else {
            val smContract = tempDogovorInfoStored.second.smContract
            paymentEvent.postValue(
                Event(
                    GooglePaymentRequestParams(
                        smContract,
                        GooglePaymentHelper.getGatewayMerchantId(Provider.MES),
                        119
                    )
                )
            )
        }
    }

    /**
     * Rate-limited by the interactor: while a download is not allowed, the error state shows the
     * interval in seconds and no request is made.
     */
    fun downloadBill(idContract: Long) {
        if (!catalogInteractor.isBillDownloadAllowed()) {
            errorState.value =
                "Загрузка счетов разрешена не чаще, чем раз в ${catalogInteractor.getBillDownloadIntervalSeconds()} секунд"
            return
        }

        subscriptions.add(catalogInteractor.getCRMPrintLink(idContract)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                // The file name comes from the contract id, so 42 gives Bill_42.pdf, and a toast
                // then confirms that the download started.
                printBillState.value =
                    DownloadedBill(it, "Bill_$idContract.pdf")
                toastMessageEvent.postValue(Event("Загрузка файла начата"))
            }, {
                it.logError()
                errorState.value = it.message
            }))
    }
}
