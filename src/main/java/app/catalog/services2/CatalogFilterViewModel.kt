/*
 * Loads providers, catalog accounts and regions for a service catalog filter. It keeps the chosen
 * provider and account in one shared FilterServices object and publishes every piece of screen
 * state through LiveData. loadData zips the provider and account requests. On success it reads the
 * ordered account number, starts following the service account changer, and passes the first
 * provider that has a code to the subclass through selectPaidServices2. Account and provider
 * changes go through selectAccount, selectProvider and applyAccount, which write filter fields,
 * refresh the selection indices and then call the subclass's loadServices.
 */
package app.catalog.services2

import androidx.lifecycle.MutableLiveData
import app.auth.ranking.RankingRepository
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import kotlin.math.max
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.LsPaidParams
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider

abstract class CatalogFilterViewModel constructor(
    private val cacheInteractor: CacheInteractor,
    private val rankingRepo: RankingRepository,
    val catalogInteractor: CatalogInteractor,
    val catalogAccountChanger: CatalogAccountChanger,
    val schedulers: SchedulerProvider,
    val router: Router
) : BaseViewModel2() {

    /**
     * Holds only the account-changer subscriptions, which clearDisposables empties; every other
     * request is passed to addDisposable instead.
     */
    private val loadDisposables = CompositeDisposable()
    val updateDisposables = CompositeDisposable()
    /**
     * One mutable filter that the selection methods fill in field by field before each
     * loadServices call.
     */
    val filter = FilterServices()
    /**
     * Number of the current account; selectProvider and applyAccount reset it to an empty string
     * when no account applies.
     */
    var accountNumber: String = ""

    val loadingState = MutableLiveData<Boolean>()
    val accountsState = MutableLiveData<List<CatalogAccount>>()
    val providersState = MutableLiveData<List<Provider>>()
    val regionsState = MutableLiveData<List<Region>>()
    val regionIdState = MutableLiveData<Int>()
    val updatingState = MutableLiveData<Boolean>()
    val regionVisibilityState = MutableLiveData<Boolean>()
    val selectionState = MutableLiveData<PayloadSelection>()
    val selectedIndexState = MutableLiveData<Int>()
    val rankingEvent = MutableLiveData<Event<Unit>>()
    /** The text (a string resource) and progress shown above the services list. */
    val loadingServicesMessageState = MutableLiveData<Int>()
    val loadingServicesVisibilityState = MutableLiveData<Boolean>()

    /**
     * Cache snapshot taken at construction; getAccountByNumber and selectProviderByName use these
     * lists until a load replaces them.
     */
    private var defaultAccounts: List<CatalogAccount> = cacheInteractor.catalogAccounts
    private var defaultProviders: List<Provider> = cacheInteractor.providers

    /**
     * Stays -1 until changeAccountIndex stores a choice; loadData republishes it once it is set.
     */
    var selectedIndex: Int = -1
        private set

    private fun onAccountsLoaded(it: List<CatalogAccount>) {
        accountsState.value = it

        val accounts = accountsState.value.orEmpty()
        val providers = providersState.value.orEmpty()

        // -1 stands for no provider, so the fallback selection matches only a provider with that
        // code.
        updateSelections(accounts, providers, filter.kdProvider ?: -1)
    }

    private fun logAccountsError(it: Throwable) {
        it.logError()
    }

    fun changeAccountIndex(paidServiceGroup: Long?, index: Int) {
        // Passing the current index again does nothing, so services reload only when the index
        // actually changes.
        if (selectedIndex != index) {
            selectedIndex = index
            val account = getAccountByNumber(accountNumber)
            filter.idService = account?.idService
            filter.paidServiceGroup = paidServiceGroup
            loadServices()
        }
    }


    fun updateParams(
        filter: FilterServices,
        kdRegion: Long? = null,
        idMeterType: Long? = null,
        idDepartment: Long? = null
    ) {
        // Writes into the filter passed in; any argument left out clears that field to null.
        filter.kdRegion = kdRegion
        filter.idMeterType = idMeterType
        filter.idDepartment = idDepartment
    }

    private fun showLoadingForZip(d: Disposable) {
        loadingState.value = true
    }

    private fun hideLoadingForZip() {
        loadingState.value = false
    }

    private fun onProvidersAndAccountsLoaded(it: Pair<List<Provider>, List<CatalogAccount>>) {
        val providers = it.first
        val accounts = it.second

        // Read before the lookup at the end of this method, which searches the accounts assigned
        // just below.
        accountNumber = catalogAccountChanger.observeOrderedCatalogAccount().value.orEmpty()
        // Each call adds another subscription to loadDisposables; distinctUntilChanged drops
        // repeated numbers only within one subscription.
        observeServiceCatalogAccount()
        defaultProviders = providers
        providersState.value = providers
        defaultAccounts = accounts
        accountsState.value = accounts

        // Takes the first provider with a non-null code; with none, null is passed on.
        val provider = providers.find { it.kdProvider != null }
        val selectProvider = provider?.kdProvider
        val account = getAccountByNumber(accountNumber)

        selectPaidServices2(selectProvider, account?.idService)
    }

    private fun logProvidersError(it: Throwable) {
        it.logError()
    }

    private fun onRegionsLoaded(it: List<Region>) {
        regionsState.value = it
    }

    private fun logRegionsError(it: Throwable) {
        it.logError()
    }

    fun loadData() {
        if (selectedIndex != -1) {
            selectedIndexState.value = selectedIndex
        }
        // Both requests must succeed; if either fails, only the error is logged. The loading flag
        // is set on subscribe and cleared in doFinally after success, error or disposal.
        val d = Singles.zip(
            catalogInteractor.getProviders(),
            catalogInteractor.getAccounts()
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { showLoadingForZip(it) }
            .doFinally { hideLoadingForZip() }
            .subscribe({ onProvidersAndAccountsLoaded(it) }, { logProvidersError(it) })
        addDisposable(d)

        // A locked filter never requests regions, so regionsState keeps whatever value it had.
        if (!isFilterLocked) {
            val d2 = catalogInteractor.getRegions()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ onRegionsLoaded(it) }, { logRegionsError(it) })
            addDisposable(d2)
        }

        if (hasRanking()) {
            rankingEvent.postValue(Event(Unit))
        }
    }

    abstract val isFilterLocked: Boolean

    fun observeServiceCatalogAccount() {
        catalogAccountChanger.observeServiceCatalogAccount()
            .distinctUntilChanged()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { showLoadingForChanger(it) }
            .doFinally { hideLoadingForChanger() }
            .subscribe({ onAccountChanged(it) }, { logChangerError(it) })
            .addTo(loadDisposables)
    }

    private fun logChangerError(it: Throwable) {
        it.logError()
    }

    private fun showLoadingForChanger(disposable: Disposable) {
        loadingState.value = true
    }

    private fun hideLoadingForChanger() {
        loadingState.value = false
    }

    private fun onAccountChanged(it: String) {
        selectAccount(it)
    }


    // Falls back to the first loaded account when no number is given or it is not found
    fun selectAccount(s: String?) {
        // A null or empty number skips the lookup. A skip or a miss falls back to the first
        // account, which requires accountsState to already hold a list.
        val account = when {
            s.isNullOrEmpty() -> null
            else -> getAccountByNumber(s)
        } ?: accountsState.value!!.firstOrNull()

        catalogInteractor.selectAccount(account)
        filter.idService = account?.idService
        // selectProvider clears accountNumber when the provider changes; applyAccount then sets it
        // again from this account.
        selectProvider(account?.kdProvider)
        applyAccount(account)
    }


    fun onAccountNumberChanged(s: String?) {
        // Null takes the fallback path at once. Any other number is only handed to the changer,
        // and the selection finishes only if its observed stream delivers the number to
        // onAccountChanged.
        if (s == null) {
            selectAccount(null)
        } else {
            val account = getAccountByNumber(s)
            catalogInteractor.selectAccount(account)
            catalogAccountChanger.changeAccount(s)
        }

    }

    abstract fun loadServices()

    fun applyAccount(account: CatalogAccount?) {
        // A null account clears the number, so updateSelections falls back to selecting the
        // provider alone.
        accountNumber = account?.number.orEmpty()
        filter.idService = account?.idService
        val accounts = accountsState.value.orEmpty()
        val providers = providersState.value.orEmpty()
        updateSelections(accounts, providers, filter.kdProvider ?: -1)

        // Without vlProvider the region picker stays visible and services load with region, meter
        // type and department cleared.
        if (account?.vlProvider == null) {
            regionVisibilityState.value = true
            updateParams(filter)
            loadServices()
            return
        }
        // Code 6 changes nothing further and loads no services. Code 1 fetches parameters for
        // vlProvider unless the filter is locked. Code 2 fixes region 2 and hides the picker.
        when (account.kdProvider) {
            6L -> Unit
            1L -> if (!isFilterLocked) {
                val d = catalogInteractor.getLsPaidParams(account.vlProvider)
                    .observeOn(schedulers.ui())
                    .subscribe({ onLsParamsLoaded(account, it) }, { logParamsError(it) })
                addDisposable(d)
            } else {
                regionVisibilityState.value = false
            }
            2L -> {
                regionVisibilityState.value = false
                updateParams(filter, 2L)
                loadServices()
            }
            else -> {
                regionVisibilityState.value = true
                updateParams(filter)
                loadServices()
            }
        }
    }

    private fun onLsParamsLoaded(account: CatalogAccount, it: LsPaidParams) {
        updateParams(filter, it.kdRegion, it.idMeterType, it.idDepartment)
        loadServices()
        // The picker is shown only when the account's idService is null or empty.
        regionVisibilityState.value =
            account.idService.isNullOrEmpty()
    }

    private fun logParamsError(it: Throwable) {
        it.logError()
    }


    fun getAccountByNumber(accountNumber: String): CatalogAccount? {
        // Uses the cached accounts until accountsState holds a list; it returns null when no
        // account has that number.
        return (accountsState.value ?: defaultAccounts).find { it.number == accountNumber }
    }

    abstract fun selectPaidServices2(kdProvider: Long?, idService: String?)

    fun loadAccounts(kdProvider: Long?) {
        val d = catalogInteractor.getAccounts(kdProvider)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ onAccountsLoaded(it) }, { logAccountsError(it) })
        addDisposable(d)
    }

    fun selectProvider(kdProvider: Long?) {
        // Checked before the write; an unchanged code skips the account reload and the subclass
        // call.
        val isFilterUpdated = filter.kdProvider != kdProvider
        if (isFilterUpdated) {
            filter.kdProvider = kdProvider
            loadAccounts(kdProvider)
            selectPaidServices2(kdProvider, filter.idService)
        }
        // Any provider change, or choosing no provider, drops the current account number.
        if (kdProvider == null || isFilterUpdated) {
            accountNumber = ""
        }
    }

    fun selectProviderByName(provider: String) {
        val filteredProvider = defaultProviders.find { it.nmProvider == provider }
        selectProvider(filteredProvider?.kdProvider)
        // Runs after selectProvider, so the lookup uses the number as that call left it.
        applyAccount(getAccountByNumber(accountNumber))
    }

    fun updateRegion(kdRegion: Long?) {
        filter.kdRegion = kdRegion
        loadServices()
    }

    fun clearDisposables() {
        loadDisposables.clear()
    }

    // Selects the current account and its provider, or only the given provider when the account is not listed
    fun updateSelections(
        accounts: List<CatalogAccount>,
        providers: List<Provider>,
        kdProvider: Long
    ) {
        // Example: the account at index 3 whose provider sits at index 1 gives PayloadSelection(1,
        // 3); if that provider is not listed, max turns -1 into 0.
        val accountIndex = accounts.indexOfFirst { it.number == accountNumber }
        if (accountIndex >= 0) {
            val account = accounts[accountIndex]
            val providerIndex = providers.indexOfFirst {
                it.kdProvider == account.kdProvider
            }
            selectionState.value = PayloadSelection(
                max(0, providerIndex),
                max(0, accountIndex)
            )
        } else {
            val providerIndex = providers.indexOfFirst {
                it.kdProvider == kdProvider
            }
            // The provider index can be -1 when no provider has that code; the account index is
            // always -1.
            selectionState.value = PayloadSelection(providerIndex, -1)
        }
    }

    fun hasRanking(): Boolean {
        return rankingRepo.isRankingAvailable()
    }
}
