/*
 * Drives a paid-service screen. At construction it loads the service requisites and subscribes to
 * Google Pay results, and it exposes both to the view through LiveData fields and one-shot events.
 * A failed or unsuccessful load switches the account and returns to the services catalog. Payment
 * goes either to a web pay URL or to Google Pay. The Google Pay token is sent to the backend with
 * the amount, account and email read from the loaded requisites, and the backend answer decides
 * whether to report an error code or open a payment link.
 */
package app.catalog.order.service

import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.analytics.AppMetricEvent
import app.metrics.AppMetricTools
import app.navigation.Router
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import common.core.app.service.ConfigProvider
import app.googlepay.GooglePaymentHelper
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindToStatesBatch
import app.card.CardDetailsViewModel
import app.catalog.orderedservices.PaymentType2
import app.navigation.screens.GooglePaymentScreen
import app.navigation.screens.NotificationAttachmentScreen
import app.navigation.screens.PayScreenWebView
import app.navigation.screens.ServicesCatalogScreen
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import ru.valledex.lkkcomu.data.api.model.request.GooglePaymentRequest
import ru.valledex.lkkcomu.data.api.model.response.catalog.MesMobPayAddServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceRekv
import ru.valledex.lkkcomu.domain.entity.catalog.UserFIODetails
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * idService selects which requisites are loaded. serviceId goes into every Google Pay backend
 * request. accountNumber is passed to the pay web screen and used to switch account when closing.
 */
class PaidServicePresenter(
    idService: Long,
    private val serviceId: Int,
    private val accountNumber: String,
    private val catalogInteractor: CatalogInteractor,
    private val catalogPagerListener: CardDetailsViewModel,
    private val catalogAccountChanger: CatalogAccountChanger,
    private val schedulers: SchedulerProvider,
    googlePayState: ConfigProvider,
    private val router: Router,
    private val appMetricTools: AppMetricTools
) : BaseViewModel2() {

    /**
     * progressState is true while the requisites load. errorState carries a string resource id for
     * a generic error message.
     */
    val progressState = ActionLiveData<Boolean>()
    val errorState = ActionLiveData<Int>()

    /**
     * Set only when the load returns a success code. The payment methods read the first contract
     * from it.
     */
    val paidServiceRekv = MutableLiveData<PaidServiceRekv>()
    val userFioDetailsState = MutableLiveData<UserFIODetails>()
    val googlePaymentResponse = EventLiveData<MesMobPayAddServiceResponse>()
    /**
     * One-shot events tell the view to ask for a payment type, to start Google Pay with the given
     * parameters, or to show a backend or Google Pay error code.
     */
    val paymentTypeRequiredEvent = MutableLiveData<Event<Unit>>()
    val paymentEvent = MutableLiveData<Event<GooglePaymentRequestParams>>()
    val errorCodeEvent = MutableLiveData<Event<Int>>()

    /**
     * Written by the view and read by payOrder. Nothing in this class changes it.
     */
    var userInfoConfirmed = false
    private var userFioDetails: UserFIODetails? = null

    init {
        loadPaidService(idService)
        addDisposable(
            googlePayState.observeGpayState()
                .subscribe {
                    // The second lambda receives an error code, which is logged and posted to
                    // errorCodeEvent.
                    GooglePaymentHelper.onGooglePayResult(
                        // request code of the Google Pay flow for paid services
                        992,
                        it,
                        {
                            // These values come from the first contract and its first account. If
                            // the requisites have not loaded yet, the amount falls back to -1.0
                            // and the account and email to empty strings.
                            val kdPayment: Double =
                                paidServiceRekv.value?.vlData?.dogovorInfo?.firstOrNull()?.smContract?.toDouble()
                                    ?: -1.0
                            val nnAccount: String =
                                paidServiceRekv.value?.vlData?.dogovorInfo?.firstOrNull()?.requestAccounts?.firstOrNull()?.nnAccount
                                    ?: ""
                            val nmEmail: String =
                                paidServiceRekv.value?.vlData?.nmFeedbackEmail?.firstOrNull().orEmpty()
                            val request = GooglePaymentRequest(serviceId, nnAccount, kdPayment, it, nmEmail)
                            // handlePaymentSuccess runs on the main scheduler before the result is
                            // bound to googlePaymentResponse.
                            catalogInteractor.sendGooglePaymentTokenToBackend(request)
                                .subscribeOn(schedulers.ioScheduler)
                                .observeOn(schedulers.mainScheduler)
                                .doOnSuccess(::handlePaymentSuccess)
                                .bindToStatesBatch(googlePaymentResponse)
                        },
                        {
                            Throwable("Google payment response order paid service error code - $it").logError()
                            errorCodeEvent.postValue(Event(it))
                        }
                    )
                }
        )
    }

    /**
     * Progress shows from subscription until success or error. Results arrive on the main
     * scheduler, so LiveData values are set directly rather than posted.
     */
    private fun loadPaidService(id: Long) {
        addDisposable(
            catalogInteractor.getService20PaidServiceRekv(id)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { progressState.value = true }
                .doFinally { progressState.value = false }
                .subscribe({
                    onPaidServiceLoaded(it)
                }, {
                    onPaidServiceError(it)
                })
        )
    }

    /**
     * A kdResult of 0 or 1000 stores the requisites and may publish user details. Any other code,
     * for example 5, shows a generic error and leaves the screen.
     */
    private fun onPaidServiceLoaded(paidServiceRekv: PaidServiceRekv) {
        if (KD_RESULT_SUCCESS_CODES.contains(paidServiceRekv.kdResult)) {
            this.paidServiceRekv.value = paidServiceRekv
            paidServiceRekv.vlData?.let { checkUserInfo(it) }
        } else {
            errorState.value = R.string.error_message_without_args
            closeOrderService20Info()
        }
    }

    private fun onPaidServiceError(throwable: Throwable) {
        throwable.logError()
        closeOrderService20Info()
    }

    /**
     * User details are published when at least one name part is present. If all three are null,
     * userFioDetailsState stays unset.
     */
    private fun checkUserInfo(vlData: VlData) {
        if (vlData.nmLast != null || vlData.nmFirst != null || vlData.nmMiddle != null) {
            saveUserFioDetails(vlData)
        }
    }

    /**
     * Registers an empty close callback, switches to this screen's account, then returns to the
     * catalog screen.
     */
    private fun closeOrderService20Info() {
        catalogPagerListener.addCloseCallback {}
        catalogAccountChanger.changeAccount(accountNumber)
        router.backTo(ServicesCatalogScreen)
    }

    /**
     * Nothing happens when kdResult is 0 or nmResult is null. Otherwise a code of 1000 tracks a
     * payment event and opens nmPayLink if there is one, and any other code, for example 7, is
     * posted as an error.
     */
    private fun handlePaymentSuccess(response: MesMobPayAddServiceResponse) {
        val kdResult = response.kdResult
        if (kdResult != 0 && response.nmResult != null) {
            if (kdResult != 1000) {
                errorCodeEvent.postValue(Event(kdResult!!))
            } else {
                appMetricTools.trackEvent(AppMetricEvent.ServicePaymentEvent)
                response.nmPayLink?.let { link ->
                    router.navigateTo(GooglePaymentScreen(link))
                }
            }
        }
    }

    fun payOrder(vlData: VlData, dogovorInfo: DogovorInfo) {
        // When order service 2.0 is enabled and the user has confirmed their info, the view is
        // asked for the payment type instead of opening the pay URL. In every other case the
        // contract's payUrl is opened, if it has one.
        if (catalogInteractor.isOrderService20Enabled() && userInfoConfirmed) {
            paymentTypeRequiredEvent.postValue(Event(Unit))
        } else dogovorInfo.payUrl?.let { url ->
            router.navigateTo(
                PayScreenWebView(url, accountNumber)
            )
        }
    }

    /** Opens the printable bill of the contract, as the notices open their attachments. */
    fun downloadBill(idContract: Long) {
        // The print link opens in the attachment screen. On failure the error is logged and a
        // generic error message is shown.
        addDisposable(
            catalogInteractor.getCRMPrintLink(idContract)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe({ router.navigateTo(NotificationAttachmentScreen(it)) }, {
                    it.logError()
                    errorState.value = R.string.error_message_without_args
                })
        )
    }

    /**
     * BANK opens the first contract's payUrl, if it has one. Any other type posts Google Pay
     * parameters: the contract sum, the MES gateway merchant id and request code 992, the same
     * code the init subscription listens for. Without a contract sum, nothing is posted.
     */
    fun onPaymentTypeSelected(paymentType: PaymentType2) {
        if (paymentType == PaymentType2.BANK) {
            paidServiceRekv.value?.vlData?.dogovorInfo?.firstOrNull()?.payUrl?.let { link ->
                router.navigateTo(PayScreenWebView(link, accountNumber))
            }
        } else {
            val kdPayment = paidServiceRekv.value?.vlData?.dogovorInfo?.firstOrNull()?.smContract?.toDouble()
            kdPayment?.let { payment ->
                paymentEvent.postValue(
                    Event(
                        GooglePaymentRequestParams(
                            payment,
                            GooglePaymentHelper.getGatewayMerchantId(
                                Provider.MES
                            ),
                            992
                        )
                    )
                )
            }
        }
    }

    /**
     * Phone and email take only the first entry of their lists. The details are kept in the
     * private field and also published to the view.
     */
    private fun saveUserFioDetails(vlData: VlData) {
        userFioDetails = UserFIODetails(
            nmLast = vlData.nmLast,
            nmFirst = vlData.nmFirst,
            nmMiddle = vlData.nmMiddle,
            nmPhone = vlData.nmFeedbackPhone?.firstOrNull(),
            nmFeedbackEmail = vlData.nmFeedbackEmail?.firstOrNull()
        )
        userFioDetailsState.value = userFioDetails
    }

    companion object {
        /**
         * Result codes accepted as a successful load. In handlePaymentSuccess, 1000 is also the
         * code that leads to opening the payment link.
         */
        private val KD_RESULT_SUCCESS_CODES = arrayOf(0, 1000)
    }
}
