/*
 * Abstract view model that keeps the filter for the ordered services list (account number,
 * provider code and date range) and lets subclasses load the list itself through loadServices.
 * loadInitialData fetches providers and accounts together, publishes both lists, then picks an
 * account and assigns the accountNumber property, which selects that account and its provider. If
 * the provider changes, accounts for that provider are fetched first and services reload only
 * after they arrive; otherwise the filter is updated and services reload directly. Screens read
 * all state through the MutableLiveData fields, while the filter object holds what the next
 * loadServices call should use.
 */
package app.catalog.filter

import androidx.lifecycle.MutableLiveData
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.navigation.screens.PayScreenWebView
import app.util.ext.logError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderedServices
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates

/**
 * Presenter for the ordered services list with filter options.
 */
abstract class OrderedServicesFilterPresenter(
    cacheInteractor: CacheInteractor,
    protected val catalogInteractor: CatalogInteractor,
    protected val catalogAccountChanger: CatalogAccountChanger,
    protected val schedulers: SchedulerProvider,
    protected val router: Router
) : BaseViewModel2() {

    /**
     * Period types in the list.
     */
    enum class Period2 {
        /**
         * The declaration order matches indexes 0 to 3 in fromIndex and in calculateStartDate, so
         * the three must be kept in step.
         */
        THREE_MONTH, SIX_MONTH, ONE_YEAR, THREE_YEAR;

        /**
         * Maps a position in the period list to a value; any index outside 0 to 3 throws.
         */
        companion object PeriodFactory {
            fun fromIndex(index: Int) = when (index) {
                0 -> THREE_MONTH
                1 -> SIX_MONTH
                2 -> ONE_YEAR
                3 -> THREE_YEAR
                else -> throw IllegalArgumentException("Wrong period type")
            }
        }
    }

    /**
     * Filter configuration.
     */
    val filter: FilterOrderedServices = FilterOrderedServices(
        "",
        0L,
        Calendar.getInstance().let {
            // The initial range starts three months before construction and ends at construction
            // time, matching the default period THREE_MONTH.
            it.add(Calendar.MONTH, -3)
            it.time
        },
        Date()
    )

    /**
     * Flag indicating if data has been loaded.
     */
    private var isInited = false

    /**
     * Service unavailable message.
     */
    val serviceUnavailableMessage = "Сервис временно не доступен. Попробуйте выполнить операцию позднее"

    /**
     * Subscriptions container.
     */
    protected val subscriptions = CompositeDisposable()

    /**
     * Pending requests.
     */
    protected val requests = CompositeDisposable()

    /**
     * Default accounts.
     */
    protected var defaultAccounts: List<CatalogAccount> = cacheInteractor.catalogAccounts

    /**
     * Default providers.
     */
    protected var defaultProviders: List<Provider> = cacheInteractor.providers

    /**
     * LiveData with the loading state.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * LiveData for page.
     */
    val pageState = MutableLiveData<Int>()

    /**
     * LiveData for apply button.
     */
    val buttonEnabledState = MutableLiveData<Boolean>()

    /**
     * LiveData with list of accounts.
     */
    val accountsState = MutableLiveData<List<CatalogAccount>>()

    /**
     * LiveData for the current account index.
     */
    val accountIndexState = MutableLiveData<Int>()

    /**
     * LiveData with list of organizations.
     */
    val providerState = MutableLiveData<List<Provider>>()

    /**
     * LiveData for the current organization index.
     */
    val providerIndexState = MutableLiveData<Int>()

    /**
     * Livedata for errors
     */
    val errorState = MutableLiveData<String>()

    /**
     * LiveData for the text (a string resource) and progress shown above the list.
     */
    val loadingServicesMessageState = MutableLiveData<Int>()
    val loadingServicesVisibilityState = MutableLiveData<Boolean>()

    /**
     * Current period type.
     */
    var period = Period2.THREE_MONTH
        /**
         * Only changePeriod sets this, so the period and the filter dates change together.
         */
        private set

    /**
     * Change the account number.
     */
    fun changeAccountNumber(accountNumber: String?) {
        // A null number is ignored: the filter keeps its value and nothing reloads.
        if (accountNumber != null) {
            filter.accountNumber = accountNumber
            loadServices()
        }
    }

    /**
     * Change the organization filter.
     */
    fun changeProvider(provider: Long?): Boolean {
        // Both sides are nullable Long values, so null against null counts as unchanged and
        // triggers no reload.
        val refreshData = filter.provider != provider

        if (refreshData) {
            filter.provider = provider
            // Returns true to tell selectAccount that loadAccounts now owns the reload, which runs
            // asynchronously once the provider's accounts arrive.
            loadAccounts(provider)
        }

        return refreshData
    }

    /**
     * Load ordered services.
     */
    protected abstract fun loadServices()

    /**
     * Initialize the view model.
     */
    fun loadInitialData() {
        val singleDeferred = catalogInteractor.getProviders()
        val singleAccounts = catalogInteractor.getAccounts()

        // zip emits only when both requests succeed; if either fails, the error is only logged,
        // isInited stays false, and doFinally still clears the loading flag.
        val disposable = Singles.zip(
            singleDeferred,
            singleAccounts
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({ (inputProviders, inputAccounts) ->
                defaultProviders = inputProviders
                providerState.value = inputProviders

                defaultAccounts = inputAccounts
                accountsState.value = inputAccounts

                //Select account
                val accountFromAccountChanger = catalogAccountChanger.observeOrderedCatalogAccount().value ?: ""
                val inputAccountsNumbers = inputAccounts.map { acc -> acc.number }

                val hasAccountNumber = inputAccountsNumbers.contains(accountFromAccountChanger)
                val accountNumberToShow =
                    if (!hasAccountNumber) inputAccountsNumbers.firstOrNull() ?: "" else accountFromAccountChanger

                // Assigning the property runs its observer, which calls selectAccount;
                // accountsState was set just above, and the observer relies on that.
                accountNumber = accountNumberToShow
                // Set only on success, so reloadIfInited does nothing until the first load has
                // completed.
                isInited = true
            }, {
                it.logError()
            })

        // These disposables go to addDisposable rather than to requests, so clearRequests does not
        // cancel them.
        addDisposable(disposable)
    }

    fun openUrl(url: String) {
        router.navigateTo(PayScreenWebView(url))
    }

    open fun openPayment(vlData: VlData, dogovorInfo: DogovorInfo) {
        // Nothing happens when payUrl is null; otherwise the current account number, or "", is
        // passed along with the URL.
        dogovorInfo.payUrl?.let {
            router.navigateTo(PayScreenWebView(it, filter.accountNumber ?: ""))
        }
    }

    /**
     * A service was paid: the list is loaded again to show its new state.
     */
    protected fun onServicePaid() {
        loadServices()
    }

    fun reloadIfInited() {
        if (isInited) {
            loadServices()
        }
    }

    /**
     * Update selected providers and accounts indexes.
     */
    fun refreshSelectedValues() {
        // Each index is -1 when the value is not present in its list or the list is not yet
        // loaded.
        accountIndexState.value = accountIndexOf(filter.accountNumber)
        providerIndexState.value = providerIndexOf(filter.provider)
    }

    /**
     * Clear requests.
     */
    fun clearRequests() {
        // clear disposes what is pending but keeps the container usable; subscriptions are not
        // touched.
        requests.clear()
    }

    /**
     * Change the period and reload services.
     */
    fun changePeriod(periodIndex: Int) {
        // fromIndex throws before the filter is touched, so an invalid index leaves the dates
        // unchanged.
        period = Period2.fromIndex(periodIndex)
        val now = Date()
        // calculateStartDate takes its own current time, so the start and end values come from two
        // separate Date() calls.
        filter.startTime = calculateStartDate(periodIndex)
        filter.endTime = now
        loadServices()
    }

    /**
     * Calculate the start date for the given period.
     */
    internal fun calculateStartDate(periodIndex: Int): Date {
        val now = Date()

        val calendar = Calendar.getInstance()
        calendar.time = now
        // Calendar clamps the day. Three months back from the 31st of a month lands on the last
        // day of a shorter target month. An index outside 0 to 3 adds nothing, so the start equals
        // the current time.
        when (periodIndex) {
            0 -> calendar.add(Calendar.MONTH, -3)
            1 -> calendar.add(Calendar.MONTH, -6)
            2 -> calendar.add(Calendar.YEAR, -1)
            3 -> calendar.add(Calendar.YEAR, -3)
        }

        return calendar.time
    }

    /**
     * Apply the filter. Returns true if the filter has changed.
     */
    internal fun updateFilter(accountNumber: String?, provider: Long?): Boolean {
        // When nothing differs, the method returns without refreshing the indexes, and callers
        // skip the reload.
        if (filter.accountNumber == accountNumber && filter.provider == provider) {
            return false
        }

        filter.accountNumber = accountNumber
        filter.provider = provider

        // Indexes are recomputed from the new values before the method returns true, so the
        // spinners match the filter that the reload will use.
        refreshSelectedValues()
        return true
    }

    //****************************************************************************//
    // Internal methods
    //****************************************************************************//

    /**
     * Load accounts by organization.
     */
    private fun loadAccounts(kdProvider: Long?) {
        // Unlike the initial load, this request does not set the loading flag, and failures are
        // only logged.
        val disposable = catalogInteractor.getAccounts(kdProvider)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ inputAccounts ->
                accountsState.value = inputAccounts

                // Uses the same rule as the initial load, except that an empty list yields null
                // instead of "", which then becomes the filter's account number.
                val accountFromAccountChanger = catalogAccountChanger.observeOrderedCatalogAccount().value ?: ""
                val inputAccountsNumbers = inputAccounts.map { it.number }
                val accountNumberToShow =
                    if (!inputAccountsNumbers.contains(accountFromAccountChanger)) inputAccountsNumbers.firstOrNull() else accountFromAccountChanger

                // changeProvider already stored kdProvider in the filter, so whether this returns
                // true depends only on whether the account number differs.
                val refreshData = updateFilter(accountNumberToShow, kdProvider)

                // Without a reload, the indexes are still refreshed because the account list has
                // just been replaced.
                if (refreshData) {
                    loadServices()
                } else refreshSelectedValues()
            }, {
                it.logError()
            })

        addDisposable(disposable)
    }

    /**
     * Selected account number; a change selects the account and its provider.
     */
    var accountNumber: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue.isNotEmpty() && newValue.isNotEmpty() || oldValue != newValue) {
            selectAccount(newValue)
        }
    }

    /**
     * Select account.
     */
    private fun selectAccount(selectedAccountNumber: String?) {
        // A null or empty number, or one that is not in the list, falls back to the first loaded
        // account.
        val selectedAccount =
            if (!selectedAccountNumber.isNullOrEmpty()
            ) findAccountByNumber(selectedAccountNumber)
            else null

        // The !! requires accountsState to be set before this runs; otherwise it throws.
        val account = selectedAccount ?: accountsState.value!!.firstOrNull()
        val providerCode = account?.kdProvider

        //No need to reload services, it will reloads when provider changes
        if (!changeProvider(providerCode)) {
            val refreshData = updateFilter(selectedAccountNumber, providerCode)

            if (refreshData) {
                loadServices()
            }
        }
    }

    /**
     * Select the organization by name.
     */
    fun selectProviderByName(provider: String) {
        // Names must match exactly; with no match, null is passed, which can clear the provider
        // filter and load accounts for a null provider.
        val providerCode = defaultProviders.firstOrNull {
            it.nmProvider == provider
        }?.kdProvider

        changeProvider(providerCode)
    }

    /**
     * Find account by account number.
     */
    private fun findAccountByNumber(accountNumber: String): CatalogAccount? {
        // The !! requires accountsState to be set, which holds after the initial load or after
        // loadAccounts.
        return accountsState.value!!.firstOrNull {
            it.number == accountNumber
        }
    }

    /**
     * Find account index by account number.
     */
    fun accountIndexOf(accountNumber: String?): Int {
        val accounts = accountsState.value ?: emptyList()
        val index = accounts.indexOfFirst {
            accountNumber == it.number
        }
        return index
    }

    /**
     * Find provider index by provider code.
     */
    fun providerIndexOf(providerCode: Long?): Int {
        val providers = providerState.value ?: emptyList()
        val index = providers.indexOfFirst {
            providerCode == it.kdProvider
        }
        return index
    }

}
