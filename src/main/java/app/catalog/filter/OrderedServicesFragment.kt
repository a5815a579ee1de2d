/*
 * Abstract screen with an accounts spinner, a providers spinner and a period selector above a
 * services list. onViewReady asks the presenter to load data and subscribes to its LiveData
 * streams to fill the adapters, set selections, toggle progress and show errors. It also wires
 * each selector's changes back into the presenter. Subclasses supply the presenter and the
 * multi-provider flag.
 */
package app.catalog.filter

import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.f_catalog.*
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.client.cabinet.util.AdapterViewBinder
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

abstract class OrderedServicesFragment : BaseFragment(), ServicesView {

    abstract val viewModel: OrderedServicesFilterPresenter
    abstract val isMultiProvider: Boolean

    override val layoutId = R.layout.f_catalog

    /**
     * Created on first access, which needs the fragment attached because of requireContext.
     */
    private val accountAdapterLazy =
        ErrorLogger.createLazy { AccountSpinnerAdapter(this, requireContext(), R.layout.it_spinner) }

    private val accountAdapter: ArrayAdapter<CatalogAccount>
        get() = accountAdapterLazy.value

    private val providerAdapterLazy =
        ErrorLogger.createLazy { ArrayAdapter<String>(requireContext(), R.layout.it_spinner) }

    private val providerAdapter: ArrayAdapter<String>
        get() = providerAdapterLazy.value

    override fun getLayoutResource(): Int = layoutId

    override fun onViewReady() {
        // Loading starts before the observers below are registered, but LiveData hands its latest
        // value to each new observer, so earlier results are still shown.
        viewModel.loadInitialData()

        catalogRv.layoutManager = LinearLayoutManager(context)

        catalogRv.isNestedScrollingEnabled = false

        viewModel.pageState.observe(viewLifecycleOwner, Observer {
            it?.let { this.pageTitleTv.setText(it) }
        })

        viewModel.providerState.observe(viewLifecycleOwner, Observer {
            it?.let { showProviders(it) }
        })

        viewModel.accountsState.observe(viewLifecycleOwner, Observer {
            it?.let { showAccounts(it) }
        })

        val accountsBinder = AdapterViewBinder(ordered_services_accounts)
        val providersBinder = AdapterViewBinder(ordered_services_organizations)
        val periodBinder = AdapterViewBinder(ordered_services_time_period)

        // Adapters are attached here, before the index observers below call setSelection on these
        // views.
        this.ordered_services_organizations.adapter = providerAdapter
        this.ordered_services_accounts.adapter = accountAdapter

        // The safe call passes a null number to changeAccountNumber when getItem returns null.
        accountsBinder.bind { viewModel.changeAccountNumber(accountAdapter.getItem(it)?.number) }

        // The selected item is cast to String, matching the Provider.toString strings that
        // showProviders puts into this adapter.
        providersBinder.bind { viewModel.selectProviderByName((ordered_services_organizations.selectedItem as String)) }

        periodBinder.bind { viewModel.changePeriod(it) }

        viewModel.accountIndexState.observe(viewLifecycleOwner, Observer {
            it?.let { this.ordered_services_accounts.setSelection(it) }
        })

        viewModel.providerIndexState.observe(viewLifecycleOwner, Observer {
            it?.let { this.ordered_services_organizations.setSelection(it) }
        })

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { setLoading(it) }
        })

        viewModel.errorState.observe(viewLifecycleOwner, Observer {
            it?.let { showMessage(it) }
        })
    }

    private fun setLoading(loading: Boolean) {
        this.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showAccounts(accounts: List<CatalogAccount>) {
        // Clearing first makes each emission replace the list rather than append to it.
        this.accountAdapter.clear()
        this.accountAdapter.addAll(accounts)

        // An account with provider code 1 hides the root layout and shows the link instead
        val hasLinkedUtilityAccount = accounts.any { it.kdProvider == 1L }

        // For example, accounts with kdProvider 3 and 1 hide rootLayout and show linkView, and an
        // empty list does the reverse.
        ViewUtils.setVisible(rootLayout, !hasLinkedUtilityAccount)
        ViewUtils.setVisible(linkView, hasLinkedUtilityAccount)
    }

    private fun showProviders(providers: List<Provider>) {
        val data = providers.map { it.toString() }

        this.providerAdapter.clear()
        this.providerAdapter.addAll(data)

        // With isMultiProvider, a single provider counts as empty and the spinner is hidden.
        // Without it, only an empty list hides the spinner, so one provider stays visible.
        val isProvidersEmpty = if (isMultiProvider) {
            data.size <= 1
        } else {
            data.size < 1
        }

        // The spinner and its title are shown exactly when the list does not count as empty by
        // the rule above.
        ViewUtils.setVisible(this.ordered_services_organizations, !isProvidersEmpty)
        ViewUtils.setVisible(this.ordered_services_organizations_title, !isProvidersEmpty)
    }

    override fun showServices() {
        this.viewModel.reloadIfInited()
    }

    override fun onStop() {
        super.onStop()
        // Pending presenter requests are cleared each time the fragment stops.
        viewModel.clearRequests()
    }
}
