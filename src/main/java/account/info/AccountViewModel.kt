/*
 * Backs the screen of one account: on creation it subscribes to account updates, loads the gift
 * button and streams banner elements for the account's idService, and publishes each result into
 * its own LiveData. Banners are deduplicated and the first one is shown at once. When more than
 * one remains, a CountDownTimer cycles through them and is restarted after every switch until
 * onCleared cancels it. Each open method except openGiftButton first completes
 * accountInteractor.setAccountToAct(account), then asks the router for the target screen, and
 * reports the outcome into navigationState.
 */
package account.info

import android.net.Uri
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.navigation.screens.GiftButtonBrowserScreen
import app.navigation.screens.NotificationHistoryScreen
import app.screens.TmkAccountScreen
import app.screens.TmkCounterTransmissionScreen
import app.screens.TmkHistoryMainScreen
import app.screens.TmkPaymentScreen
import io.reactivex.Completable
import io.reactivex.Single
import app.navigation.Router
import app.domain.interactor.banner.BannerInteractor
import app.core.cache.CacheInteractor
import r.b.b.t.q.b.gift.GiftButton
import r.b.b.t.q.b.gift.GiftButtonSource
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import app.notifications.NotificationHistoryFragment
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.RxExtensions
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import app.account.interactor.AccountInteractor
import app.tmk.payment.redirect.PaymentDataSource

/**
 * Вью-модель страницы услуги.
 */
class AccountViewModel(
    val account: Account,
    private val accountInteractor: AccountInteractor,
    private val paymentInteractor: PaymentDataSource,
    cacheInteractor: CacheInteractor,
    private val giftButtonInteractor: GiftButtonSource,
    private val bannersInteractor: BannerInteractor,
    private val router: Router,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * DEFAULT_ROTATION_INTERVAL is in seconds and is used only when cacheInteractor.settings gives
     * no adContainerRotationTime.
     */
    companion object {
        /**
         * Дефолтный интервал ротации баннера в секундах
         */
        private const val DEFAULT_ROTATION_INTERVAL = 180L
    }

    /**
     * Состояние услуги.
     */
    val accountState: EventLiveData<Account> = EventLiveData()
    /**
     * Receives the outcome of every navigation completable passed through
     * RxExtensions.bindCompletable.
     */
    val navigationState: EventLiveData<Unit> = EventLiveData()

    /**
     * handleDeepLink writes here with setValue, so that method has to be called on the main
     * thread.
     */
    val deepLinkEvent: MutableLiveData<Event<String>>  = MutableLiveData()

    /**
     * Состояние кнопки-подарка.
     */
    val giftButtonState: EventLiveData<GiftButton?> = EventLiveData()

    /**
     * Таймер переключения баннеров
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Интервал ротации баннеров
     */
    private val rotationIntervalMs =
        (cacheInteractor.settings?.adContainerRotationTime ?: DEFAULT_ROTATION_INTERVAL) * 1000 // в милисекунды

    /**
     * Наблюдение за баннерами.
     */
    val bannerElementToShow: MutableLiveData<Event<BannerElement?>> = MutableLiveData()

    /**
     * Holds the deduplicated list currently being rotated and is replaced on each emission from
     * the banner stream.
     */
    private var banners: List<BannerElement> = emptyList()

    init {
        addDisposable(
            RxExtensions.bindDisposable(
                accountInteractor.observeAccountUpdates(account,
                    {
                        // This callback posts a refresh flag into accountState whenever the
                        // account-update subscription calls it.
                        accountState.postRefresh(refreshValue = true)
                    }), accountState
            )
        )
        // Single.just wraps the fixed account, so the gift button load runs on the io scheduler
        // and its result arrives on the ui scheduler in giftButtonState.
        val giftButtonRequest = Single.just(account)
            .flatMap { giftButtonInteractor.loadGiftButton(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
        addDisposable(RxExtensions.bindSingle(giftButtonRequest, giftButtonState))

        // Запрос для получения данных по баннерам
        addDisposable(
            Single.just(
                account
            )
                .flatMapObservable { accountData ->
                    bannersInteractor.fetchAndObserveBannerElements(
                        accountData.idService
                    )
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ banners -> showBanners(banners) },
                    { it.logError() })
        )
    }

    /**
     * setAccountToAct has to complete before navigation. If it fails, doOnComplete never runs and
     * the router is not called. The router call runs after observeOn(ui).
     */
    fun openCountersTransmission() {
        addDisposable(
            RxExtensions.bindCompletable(
                accountInteractor.setAccountToAct(account)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete { router.navigateTo(TmkCounterTransmissionScreen) },
                navigationState
            )
        )
    }

    fun openHistory() {
        addDisposable(
            RxExtensions.bindCompletable(
                accountInteractor.setAccountToAct(account)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete { router.navigateTo(TmkHistoryMainScreen) },
                navigationState
            )
        )
    }

    fun openNotifications() {
        addDisposable(
            RxExtensions.bindCompletable(
                accountInteractor.setAccountToAct(account)
                    .observeOn(schedulers.ui())
                    .doOnComplete {
                        // The notification history is opened with the ACCOUNT item type, after the
                        // account has been set.
                        router.navigateTo(NotificationHistoryScreen(NotificationHistoryFragment.Companion.AccountItemType.ACCOUNT))
                    },
                navigationState
            )
        )
    }

    fun openTmkAccount() {
        addDisposable(
            RxExtensions.bindCompletable(
                accountInteractor.setAccountToAct(account)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete { router.navigateTo(TmkAccountScreen) },
                navigationState
            )
        )
    }

    /**
     * Payment availability is checked only after the account is set, because Completable.defer
     * builds the checkPayAvailable completable at that moment and not when the chain is assembled.
     * If either step fails, navigation is skipped. TmkPaymentScreen is built with withCardPayment
     * false.
     */
    fun openPaymentScreen() {
        addDisposable(
            RxExtensions.bindCompletable(
                accountInteractor.setAccountToAct(account)
                    .andThen(Completable.defer { paymentInteractor.checkPayAvailable() })
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete { router.navigateTo(TmkPaymentScreen()) },
                navigationState
            )
        )
    }

    fun openGiftButton(giftButton: GiftButton) {
        // A gift button whose link is null does nothing.
        giftButton.link?.let { router.navigateTo(GiftButtonBrowserScreen(it)) }
    }

    fun handleDeepLink(url: String?) {
        // A null url posts no event.
        if (url != null) {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            if (scheme != null && scheme.startsWith("")) {
                deepLinkEvent.setValue(Event(url))
            }
        }
    }

    /**
     * Удалением баннера
     */
    fun removeBanner() = addDisposable(
        Single.just(account)
            .subscribeOn(schedulers.io())
            .subscribe({ accountData ->
                bannersInteractor.removeAddElement(
                    accountData.idService,
                    bannerElementToShow.value?.peekContent()
                )
            },
                { it.logError() })
    )

    /**
     * Автоматическое обновление баннером
     */
    private fun showNextBanner() {
        val bannerSize = banners.size
        if (bannerSize > 1) { // есть что ротировать
            val curElement: BannerElement? = bannerElementToShow.value?.peekContent()
            // indexOf returns -1 when the shown element is null or is no longer in the list, so
            // the next banner is then the first one. For example, with 3 banners, index 0 moves to
            // 1 and index 2 wraps to the first.
            val currentIndex: Int = banners.indexOf(curElement)
            val nextElement =
                if (currentIndex < bannerSize - 1) banners[currentIndex + 1] else banners.first()
            bannerElementToShow.value = Event(nextElement)
            // Restarting the timer here keeps rotation going, because each timer calls onFinish
            // only once.
            startRotationTimer()
        }
    }

    /**
     * Обработчик подписки на новые баннеры
     */
    private fun showBanners(banners: List<BannerElement>) {
        // distinct() drops equal elements, so a list A, A, B rotates between A and B only, and a
        // list A, A shows A without a timer.
        this.banners = banners.distinct()
        if (this.banners.isNotEmpty()) {
            // отображаем первый баннер
            bannerElementToShow.value = Event(this.banners.first())
            // If the new list has one element, a timer left from an earlier list can still fire.
            // showNextBanner then does nothing because of its size check.
            if (this.banners.size > 1) {
                // запускаем автоматическую смену баннера
                startRotationTimer()
            }
        } else {
            // показываем пустой баннер
            bannerElementToShow.value = Event(null)
        }
    }

    /**
     * Запускает таймер показа следующего баннера
     */
    private fun startRotationTimer() {
        // Cancelling first keeps at most one timer running, because each call replaces
        // countDownTimer.
        countDownTimer?.cancel()
        // rotationIntervalMs is the settings value in seconds times 1000, so the default 180 gives
        // 180000 ms. Using it as both the total time and the tick interval makes onFinish fire
        // once per interval.
        countDownTimer = object : CountDownTimer(rotationIntervalMs, rotationIntervalMs) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                showNextBanner()
            }
        }.start()
    }

    /**
     * Cancelling the timer stops showNextBanner from being called after the view model is cleared.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

}
