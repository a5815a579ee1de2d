/*
 * Backs a screen that shows a user's accounts and contracts as one selectable list, along with
 * banners and payment redirects. At start-up it loads banners, fetches accounts and contracts
 * once, and subscribes to their later changes. Both paths merge the data into one list with
 * accounts first, store it in accountsRef, and keep the selection in currentIndex. Each change of
 * selection to an account is passed on to catalogAccountChanger. Payment redirects are resolved to
 * URLs and followed by a fresh fetch, and banner action errors are forwarded to the base
 * errorEvent until onCleared.
 */
package accounts.presenter

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.Logger
import app.core.Optional
import app.navigation.Router
import app.account.interactor.AccountInteractor
import app.domain.interactor.banner.BannerInteractor
import app.core.cache.CacheInteractor
import app.catalog.services.CatalogAccountChanger
import contract.facade.ContractsFacade
import app.payment.PaymentRedirectResolver
import app.lkk.core.domain.pipeline.payment.PaymentRedirectPipeline
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.SingleLiveEvent
import app.mobile.core.ui.base.subscribeWithError
import app.mobile.core.ui.base.subscribeWithResult
import app.mobile.core.ui.base.subscribeWithValue
import app.navigation.screens.CreateAccountScreen
import app.navigation.screens.CreateContractScreen
import app.mobile.core.ui.navigation.screens.PaymentScreen
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

class AccountsViewModel(
    private val cacheInteractor: CacheInteractor,
    private val accountInteractor: AccountInteractor,
    private val contractInteractor: ContractsFacade,
    private val redirectInteractor: PaymentRedirectResolver,
    private val bannersInteractor: BannerInteractor,
    private val catalogAccountChanger: CatalogAccountChanger,
    private val schedulers: SchedulerProvider,
    private val router: Router,
    paymentRedirectPipeline: PaymentRedirectPipeline,
) : BaseViewModel2() {

    /**
     * Latest merged list, written only by onListAccountsUpdated and read by selectedItem and
     * selectAccountByServiceId; it stays null until the first list arrives.
     */
    private val accountsRef = AtomicReference<List<ServiceIdentifier>>()

    val bannerLiveData = EventLiveData<Optional<BannerLegacy>>()
    val accountsErrorEvent = EventLiveData<Unit>()
    val bannerElementsLiveData = EventLiveData<List<BannerElement>>()
    val redirectErrorLiveData = SingleLiveEvent<String>()

    val accountsLiveData = MutableLiveData<List<ServiceIdentifier>>()
    val selectedPositionLiveData = ActionLiveData<Int>()
    val redirectUrlLiveData = MutableLiveData<Event<String>>()
    private val addContractEvent = MutableLiveData<Event<Unit>>()
    val addContractLiveData: LiveData<Event<Unit>>
        get() = addContractEvent
    private val bannerActionErrorEvent = EventLiveData<Unit>()

    // The names the accounts screen observes
    val accounts: LiveData<List<ServiceIdentifier>> get() = accountsLiveData
    val bannerLegacy get() = bannerLiveData
    val bannerElements get() = bannerElementsLiveData
    val accountsState get() = accountsErrorEvent
    val messages get() = redirectErrorLiveData
    val currentAccountPosition get() = selectedPositionLiveData
    val openUrlEvent: LiveData<Event<String>> get() = redirectUrlLiveData
    /**
     * observeForever keeps this observer registered regardless of any lifecycle, which is why
     * onCleared has to remove it.
     */
    private val bannerErrorForwarder = Observer<Throwable> { errorEvent.value = Event(it) }
        .also { bannerActionErrorEvent.error.observeForever(it) }
    val showAddMenuEvent get() = addContractLiveData
    val selectedPosition get() = currentIndex

    fun onAccountSelected(position: Int) = setSelectedIndex(position)

    fun onAddAccountClick() = openContractScreen()

    val selectedItem: ServiceIdentifier?
    get() {
        // Returns null when no list has arrived yet, when the list is empty, or when currentIndex
        // is outside its indices.
        val list = accountsRef.get() ?: emptyList()
        return if (list.isNotEmpty() && currentIndex in list.indices) list[currentIndex] else null
    }

    init {
        loadBanners()
        fetchAccountsAndContracts()
        observeAccountChanges(paymentRedirectPipeline)
    }

    private fun loadBanners() {
        // The observe stream feeds bannerElementsLiveData, while the load call only triggers a
        // refresh. Load errors are logged and turned into completion.
        addDisposable(bannersInteractor.observeBannerElements().subscribeWithValue(bannerElementsLiveData))
        addDisposable(bannersInteractor
            .loadBannerElements()
            .onErrorResumeNext { logBannerError(it) }
            .subscribe())
    }

    private fun observeAccountChanges(paymentRedirectPipeline: PaymentRedirectPipeline) {
        val accountsSubject = PublishSubject.create<List<ServiceIdentifier>>()
        // Each list first clears accountsLiveData synchronously, then sample posts only the newest
        // list of each 500 ms window. For example, three lists within one window set the value to
        // null three times and post only the third list.
        addDisposable(accountsSubject
            .doOnNext(::clearAccountsLiveData)
            .sample(500L, TimeUnit.MILLISECONDS)
            .subscribe(::postAccounts))
        // combineLatest waits until both sources have emitted, then emits on every later emission
        // of either. Work runs on io and results are handled on ui. ignoreElements leaves only
        // errors for accountsErrorEvent.
        addDisposable(Observable.combineLatest(contractInteractor.observeContracts(),
            accountInteractor.observeAccountsChanges()) { contracts, accounts ->
                combineContractsAndAccounts(contracts, accounts)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnNext { handleAccountsUpdate(accountsSubject, it) }
            .ignoreElements()
            .subscribeWithError(accountsErrorEvent))

        // Only the last redirect after 500 ms of quiet is handled. The real work is subscribed
        // separately inside proceedPaymentRedirect, so the inner Completable completes at once.
        addDisposable(paymentRedirectPipeline.observe()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .flatMapCompletable(::proceedRedirectWithRefresh)
            .subscribe())
    }

    private fun fetchAccountsAndContracts() {
        val accounts = accountInteractor.fetchAccounts()
        val contracts= contractInteractor.getContracts()

        // The one-shot path updates accountsRef, the selection and the provider, but never
        // publishes to accountsLiveData; only errors reach accountsErrorEvent.
        addDisposable(accounts
            .zipWith(contracts) { accounts, contracts -> combineAccountsAndContracts(accounts, contracts) }
            .ignoreElement()
            .subscribeWithError(accountsErrorEvent))
    }

    private fun combineAccountsAndContracts(
        accounts: List<Account>,
        contracts: List<Contract>
    ) = mutableListOf<ServiceIdentifier>().apply {
        // Accounts go first here, as in combineContractsAndAccounts, so the same data gives the
        // same indices whichever path produced the list.
        addAll(accounts.map { ServiceIdentifier.AccountIdentifier(it) })
        addAll(contracts.map { ServiceIdentifier.ContractIdentifier(it) })
    }.let(::onListAccountsUpdated)

    /**
     * The parameters come in the order of the combineLatest sources, but accounts are still added
     * first.
     */
    private fun combineContractsAndAccounts(
        contracts: List<Contract>,
        accounts: List<Account>
    ): List<ServiceIdentifier> = mutableListOf<ServiceIdentifier>().apply {
        addAll(accounts.map { ServiceIdentifier.AccountIdentifier(it) })
        addAll(contracts.map { ServiceIdentifier.ContractIdentifier(it) })
    }

    private fun clearAccountsLiveData(list: List<ServiceIdentifier>) {
        // Sets the value directly, so this must run on the main thread. The caller reaches it from
        // doOnNext after observeOn(ui).
        accountsLiveData.value = null
    }

    private fun postAccounts(list: List<ServiceIdentifier>) {
        // postValue is used because the timed sample emits on its own scheduler rather than the
        // main thread.
        accountsLiveData.postValue(list)
    }

    private fun handleAccountsUpdate(
        accountsSubject: PublishSubject<List<ServiceIdentifier>>,
        list: List<ServiceIdentifier>
    ) {
        onListAccountsUpdated(list)
        accountsSubject.onNext(list)
    }

    private fun onListAccountsUpdated(list: List<ServiceIdentifier>) {
        // When the list did not shrink, the first item that is new compared with the previous list
        // is selected. For example, old [A, B] and new [A, C, B] leave [C] after removeAll, so
        // index 1 is selected. On the first call, or when the list shrinks, selectIdx is -1.
        val oldList = accountsRef.getAndSet(list)
        val selectIdx = if (oldList != null && oldList.size <= list.size) {
            val newAccounts = list.toMutableList().apply {
                removeAll(oldList)
            }.firstOrNull()
            if (newAccounts != null) list.indexOf(newAccounts) else -1
        } else -1
        updateProviderSettings(list)
        // The kept index is clamped to the last item; for an empty list it is 0 and
        // selectedItem returns null.
        setSelectedIndex(if (selectIdx == -1) currentIndex.coerceAtMost(list.lastIndex).coerceAtLeast(0) else selectIdx)
    }

    /**
     * Only accounts whose kdProvider lies in the MES..MOE id range set a provider, and setProvider
     * is called once per account. A second in-range account sets ALL and the non-local return ends
     * the whole method. Example: a MES account followed by a MOE account gives setProvider(MES)
     * and then setProvider(ALL). A list with no accounts makes no call.
     */
    private fun updateProviderSettings(list: List<ServiceIdentifier>) {
        var provider: Provider? = null
        list.forEach { serviceIdentifier ->
            when (serviceIdentifier) {
                is ServiceIdentifier.AccountIdentifier -> {
                    if ((Provider.MES.id..Provider.MOE.id).contains(serviceIdentifier.account.kdProvider)) {
                        if (provider != null) {
                            accountInteractor.setProvider(Provider.ALL)
                            return
                        }
                        provider = when (serviceIdentifier.account.kdProvider) {
                            Provider.MES.id -> Provider.MES
                            Provider.MOE.id -> Provider.MOE
                            else -> Provider.ALL
                        }
                    }
                    accountInteractor.setProvider(provider ?: Provider.ALL)
                }
                is ServiceIdentifier.ContractIdentifier -> { }
            }
        }
    }

    fun selectAccountByServiceId(serviceId: String) {
        // A non-numeric id leaves the selection unchanged.
        val intServiceId = serviceId.toIntOrNull() ?: return
        val indexOfFirst = (accountsRef.get() ?: emptyList()).indexOfFirst {
            when (it) {
                is ServiceIdentifier.AccountIdentifier -> it.account.idService == intServiceId
                is ServiceIdentifier.ContractIdentifier -> it.contract.idService == intServiceId
            }
        }.takeIf { it >= 0 }
        // The first item whose idService matches is selected internally, and its index is also
        // posted so the view can move to it. If nothing matches, nothing changes.
        if (indexOfFirst != null) {
            setSelectedIndex(indexOfFirst)
            selectedPositionLiveData.postValue(indexOfFirst)
        }
    }

    private fun setSelectedIndex(x: Int) {
        // currentIndex is written before selectedItem is read, so the lookup uses the new index.
        // Only an account with a non-null number triggers the select and update calls, in that
        // order.
        currentIndex = x
        when (val ls = selectedItem) {
            is ServiceIdentifier.AccountIdentifier -> {
                ls.account.accountNumber?.let { accountNumber ->
                    catalogAccountChanger.selectAccount(accountNumber)
                    catalogAccountChanger.updateCatalog(accountNumber)
                }
            }
            is ServiceIdentifier.ContractIdentifier -> { }
            null -> Unit
        }
    }

    fun onAddContractClicked() {
        // When contract adding is available, the view is asked to show its menu; otherwise the
        // account creation screen opens directly.
        if (isContractAddingAvailable()) {
            addContractEvent.value = Event(Unit)
        } else {
            openContractScreen()
        }
    }

    private fun navigateToPayment() {
        router.navigateTo(PaymentScreen)
    }

    private fun openContractScreen() {
        router.navigateTo(CreateAccountScreen)
    }

    fun openCreateContractScreen() {
        router.navigateTo(CreateContractScreen)
    }

    fun isContractAddingAvailable(): Boolean =
        cacheInteractor.getSettings()?.isContractAddingAvailable == true

    fun onBannerClicked(banner: BannerLegacy, accountNumber: String) {
        // Banners without actions are ignored, and so are clicks while an earlier banner action is
        // still in progress.
        if (banner.actions == null || bannerActionErrorEvent.isInProgress) return
        addDisposable(bannersInteractor.executeBannerAction(banner)
            .subscribeWithError(bannerActionErrorEvent))
        // For any kdAction other than 3, the account is also set and the app navigates to payment
        // on ui once that completes. Both calls report errors to the same event.
        if (banner.kdAction != 3) {
            addDisposable(accountInteractor.setAccountToAct(accountNumber)
                .observeOn(schedulers.ui())
                .doOnComplete(::navigateToPayment)
                .subscribeWithError(bannerActionErrorEvent))
        }
    }

    fun removeFirstBanner() {
        // Errors are only logged, and the success handlers do nothing.
        addDisposable(bannersInteractor.removeFirstBanner().subscribe(::onFirstBannerRemoved, Logger::e))
    }

    fun removeCurrentBanner() {
        addDisposable(bannersInteractor.removeCurrentBannerElement().subscribe(::onCurrentBannerRemoved, Logger::e))
    }

    private fun onFirstBannerRemoved() {
    }

    private fun onCurrentBannerRemoved() {
    }

    fun openRedirectUrl(url: String?) {
        // The current banner is removed even when no URL is opened.
        removeCurrentBanner()
        if (url != null) {
            // Only http or https URLs are published. A URL without a scheme gives null, which
            // equals neither, so nothing is posted.
            val scheme = Uri.parse(url).scheme
            if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) {
                redirectUrlLiveData.postValue(Event(url))
            }
        }
    }

    fun onBannerShown(banner: BannerLegacy) {
        // Failures to report a shown banner are dropped.
        addDisposable(bannersInteractor.sendBannerShown(banner).onErrorComplete().subscribe())
    }

    fun hideBanner(banner: BannerLegacy) {
        addDisposable(bannersInteractor.hideBanner(banner).subscribeWithError(bannerActionErrorEvent))
    }

    private fun proceedRedirectWithRefresh(paymentRedirect: PaymentRedirect): CompletableSource {
        // The refresh runs only after the URL resolves successfully, through the callback.
        val startRefresh: () -> Unit = { fetchAccountsAndContracts() }
        proceedPaymentRedirect(paymentRedirect, startRefresh)
        return Completable.complete()
    }

    fun proceedPaymentRedirect(paymentRedirect: PaymentRedirect, callback: () -> Unit = {}) {
        // Resolution runs on io, and the callback runs on ui before the result reaches
        // subscribeWithResult with redirectErrorLiveData.
        addDisposable(redirectInteractor
            .resolveRedirectUrl(paymentRedirect)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { callback() }
            .subscribeWithResult(redirectErrorLiveData))
    }

    private fun logBannerError(it: Throwable): CompletableSource {
        it.logError()
        return Completable.complete()
    }

    override fun onCleared() {
        // The forever observer is removed before the base class clears its own state.
        bannerActionErrorEvent.error.removeObserver(bannerErrorForwarder)
        super.onCleared()
    }

    /**
     * Volatile because selectedItem can read it from other threads than the one running
     * setSelectedIndex, which is the only writer.
     */
    @Volatile
    var currentIndex = 0
        private set
}
