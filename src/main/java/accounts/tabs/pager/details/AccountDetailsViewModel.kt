/*
 * Holds the state of one account's details screen. Construction starts every load at once: the
 * refreshed account, indicator and pay availability data, banners, the payment button title and a
 * gift button. Each load feeds its own LiveData for the view to observe. Banners rotate on a
 * CountDownTimer that is replaced after each switch, and onCleared cancels it. An error carried
 * inside the account goes to errorEvents, and the account is still delivered.
 */
package accounts.tabs.pager.details

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.domain.BalanceParamsProvider
import app.navigation.Router
import app.account.interactor.AccountInteractor
import r.b.b.t.q.b.gift.GiftButton
import r.b.b.t.q.b.gift.GiftButtonSource
import app.domain.interactor.banner.BannerInteractor
import app.core.cache.CacheInteractor
import app.counters.transmit.MesCounterSource
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import app.presentation.base.bindToLiveData
import ru.valledex.lkkcomu.ui.base.bindToStatesBatch
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

class AccountDetailsViewModel(private val accountNumber: String,
                              private val accountKdProvider: Int,
                              cacheInteractor: CacheInteractor,
                              private val accountInteractor: AccountInteractor,
                              private val bannerInteractor: BannerInteractor,
                              private val countersTransmissionInteractor: MesCounterSource,
                              private val balanceParamsProvider: BalanceParamsProvider,
                              private val router: Router,
                              private val giftButtonInteractor: GiftButtonSource) : BaseViewModel2() {

    /**
     * The current banner list; showNextBanner finds the banner on screen in it by equality.
     */
    private var banners: List<BannerElement> = emptyList()
    /**
     * startRotation cancels this timer before creating a new one, so at most one runs at a time.
     */
    private var rotationTimer: CountDownTimer? = null
    private val rotationIntervalMs: Long

    val accountLiveData = EventLiveData<Account>()
    val updateEvents = EventLiveData<Unit>()
    val indicatorLiveData = EventLiveData<IndicatorAndPayAvailData>()
    val errorEvents = ActionLiveData<Throwable>()
    val bannerEvents = MutableLiveData<Event<BannerElement?>>()
    val giftButtonLiveData = EventLiveData<GiftButton>()
    val paymentButtonEvents = MutableLiveData<Event<String>>()
    val paymentButtonTitle = EventLiveData<String>()

    init {
        // The setting is multiplied by 1000 to give milliseconds; with no settings this is 180 *
        // 1000 = 180000 ms.
        rotationIntervalMs = (cacheInteractor.settings?.adContainerRotationTime ?: DEFAULT_ROTATION_TIME) * 1000
        loadIndicators()
        loadAccount2()
        loadBanners()
        loadPaymentButtonTitle()
        loadGiftButton()
    }

    private fun loadAccount2() {
        // The lambda passed here posts a loading state to accountLiveData; bindToStatesBatch then
        // feeds the stream's results into the same LiveData.
        accountInteractor.updateAndGetAccountObservable(
                accountNumber) { accountLiveData.postLoading(true) }
                .doOnNext { account ->
                    val exception = account.detailsError
                    // An account with detailsError still reaches accountLiveData; the error is
                    // also reported through errorEvents.
                    if (exception != null) {
                        errorEvents.postValue(exception)
                    }
                }.bindToStatesBatch(accountLiveData).untilDestroy()
    }

    private fun loadBanners() {
        // Banners are keyed by the account's idService, so the account is read first; failures are
        // only logged, which leaves bannerEvents unset.
        accountInteractor.getAccount(accountNumber)
                .flatMapObservable { account -> bannerInteractor.fetchAndObserveBannerElements(account.idService) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setBanners(it) }, { it.logError() })
                .untilDestroy()
    }

    private fun loadGiftButton() {
        accountInteractor.getAccount(accountNumber)
                .flatMap { account -> giftButtonInteractor.loadGiftButton(account) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLiveData(giftButtonLiveData)
                .untilDestroy()
    }

    private fun loadIndicators() {
        // Keyed by the provider code, not the account number; only the delivery thread is chosen
        // here.
        val disposable = accountInteractor.loadIndicationAndPayAvail(accountKdProvider)
                .observeOn(AndroidSchedulers.mainThread())
        disposable.bindToLiveData(indicatorLiveData)
                .untilDestroy()
    }

    private fun loadPaymentButtonTitle() {
        accountInteractor.getAccount(accountNumber)
                .map { balanceParamsProvider.getPayButtonTitle(it) }
                .bindToLiveData(paymentButtonTitle)
    }

    private fun showNextBanner() {
        val bannerCount = banners.size
        if (bannerCount > 1) {
            val currentBanner = bannerEvents.value?.peekContent()
            val position = banners.indexOf(currentBanner)
            // Example with 3 banners: index 0 moves to index 1 and index 2 wraps to the first; a
            // current banner missing from the list gives -1, which also yields the first.
            bannerEvents.postValue(Event(if (position < bannerCount - 1)
                banners[position + 1] else
                banners.first()))
            // Restarting here chains the rotation: each finished timer shows one banner and
            // schedules the next.
            startRotation()
        }
    }

    private fun setBanners(banners: List<BannerElement>) {
        this.banners = banners.toMutableList()
        if (this.banners.isNotEmpty()) {
            //заполняем банером первый раз
            bannerEvents.postValue(Event(this.banners.first()))
            // A single banner stays in place with no timer running.
            if (this.banners.size > 1) {
                startRotation()
            }
        } else {
            // An empty list posts a null banner.
            bannerEvents.postValue(Event(null))
        }
    }

    private fun startRotation() {
        rotationTimer?.cancel()
        // The countdown and tick interval are equal, so onTick does no work and onFinish fires
        // once after one full interval.
        rotationTimer = object : CountDownTimer(rotationIntervalMs, rotationIntervalMs) {
            override fun onFinish() {
                showNextBanner()
            }

            override fun onTick(millisUntilFinished: Long) = Unit
        }.start()

    }

    override fun onCleared() {
        // Stops any pending rotation, so no banner is posted after the view model is cleared.
        rotationTimer?.cancel()
        rotationTimer = null
        super.onCleared()
    }

    companion object {
        val bannerTypeIds = listOf(1,
                10,
                12,
                13,
                7,
                5)
        private const val DEFAULT_ROTATION_TIME = 180L
    }
}
