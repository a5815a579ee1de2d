/*
 * Base screen for the services catalog. Subclasses supply the CatalogFilterViewModel, and the
 * fragment binds its LiveData to spinners, a list, a progress bar and the region and provider
 * rows, passing spinner choices back to it. onViewReady starts loading and subscribes to data
 * states, while onActivityCreated attaches spinner adapters and selection bindings, all observed
 * through viewLifecycleOwner. The account and provider adapters are created once and reused, so
 * each update clears and refills them.
 */
package app.catalog.services2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.R
import app.catalog.filter.FilterUpdateListener
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.client.cabinet.util.AdapterViewBinder
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.util.ext.unsafeLazy
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

abstract class ServicesCatalogFragment : BaseFragment(), FilterUpdateListener {
    override val layoutId: Int get() = R.layout.fragment_services2

    abstract val presenter: CatalogFilterViewModel

    /**
     * One dialog instance is kept so showRankingDialog can check whether it is already showing.
     */
    private val rankDialog
            by lazy { RankDialogFragment() }

    /**
     * The adapter receives this fragment so it can update the accounts spinner's content
     * description.
     */
    private val accountsAdapter by unsafeLazy {
        AccountSpinnerAdapter(this, requireContext(), R.layout.spinner_item)
    }

    private val providersAdapter by unsafeLazy {
        ArrayAdapter<String>(requireContext(), R.layout.spinner_item)
    }

    override fun onViewReady() {
        // Loading starts before the observers attach; LiveData hands each new observer its latest
        // value, so results set in between are still shown.
        presenter.loadData()

        requireView().findViewById<RecyclerView>(R.id.services_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.services_list).isNestedScrollingEnabled = false

        // Null values are ignored by every observer here, so they never clear the shown data.
        presenter.accountsState.observe(viewLifecycleOwner, Observer { it?.let { updateAccounts(it) } })

        presenter.providersState.observe(viewLifecycleOwner, Observer { it?.let { updateProviders(it) } })

        presenter.regionsState.observe(viewLifecycleOwner, Observer { it?.let { updateRegions(it) } })

        // Each value is a string resource id shown in the status text.
        presenter.loadingServicesMessageState.observe(viewLifecycleOwner, Observer { id ->
            id?.let { requireView().findViewById<TextView>(R.id.services_state).setText(id) }
        })

        presenter.loadingState.observe(viewLifecycleOwner, Observer { it?.let { setLoadingVisibility(it) } })

        // The flag is inverted: true hides the region title and spinner. The transition animates
        // the change inside credit_categories_group.
        presenter.regionVisibilityState.observe(viewLifecycleOwner, Observer {
            it?.let {
                TransitionManager.beginDelayedTransition(requireView().findViewById<ViewGroup>(R.id.credit_categories_group), AutoTransition())

                ViewUtils.setVisible(requireView().findViewById<View>(R.id.services_catalog_region_title), !it)
                ViewUtils.setVisible(requireView().findViewById<View>(R.id.services_catalog_region), !it)
            }
        })

        presenter.rankingEvent.observe(viewLifecycleOwner, Observer {
            // The dialog opens only when getContentIfNotHandled yields non-null content.
            if (it?.getContentIfNotHandled() != null) {
                showRankingDialog()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Spinner>(R.id.services_catalog_account_numbers).adapter = accountsAdapter
        requireView().findViewById<Spinner>(R.id.services_catalog_provider).adapter = providersAdapter

        // The selected position is resolved through the adapter to that account's number, which
        // goes to the presenter.
        AdapterViewBinder(requireView().findViewById<AdapterView<*>>(R.id.services_catalog_account_numbers)).bindSelection {
            val name = accountsAdapter.getItem(it)?.number
            onAccountNumberSelected(name)
        }
        // The provider's display name is passed on, and a null name becomes an empty string in
        // onProviderFilterSelected.
        AdapterViewBinder(requireView().findViewById<AdapterView<*>>(R.id.services_catalog_provider)).bindSelection {
            val name = providersAdapter.getItem(it)
            onProviderFilterSelected(name)
        }

        // Both spinners are restored from one PayloadSelection, the account spinner first and then
        // the provider spinner.
        presenter.selectionState.observe(viewLifecycleOwner, Observer {
            it?.let {
                requireView().findViewById<Spinner>(R.id.services_catalog_account_numbers).setSelection(it.accountsSelection)
                requireView().findViewById<Spinner>(R.id.services_catalog_provider).setSelection(it.providersSelection)
            }
        })

        presenter.selectedIndexState.observe(viewLifecycleOwner, Observer { selected ->
            selected?.let {
                requireView().findViewById<Spinner>(R.id.orders_tab_spinner).setSelection(it)
            }
        })
    }

    private fun onAccountNumberSelected(number: String?) {
        presenter.onAccountNumberChanged(number)
    }

    private fun onProviderFilterSelected(item: String?) {
        presenter.selectProviderByName(item ?: "")
    }

    override fun onStop() {
        super.onStop()
        // Every stop clears the presenter's disposables, so requests still pending are dropped
        // while the screen is stopped.
        presenter.clearDisposables()
    }

    /**
     * A filter change reloads everything through loadData, just as onViewReady does.
     */
    override fun onFilterUpdated() {
        presenter.loadData()
    }

    private fun showRankingDialog() {
        // Both checks keep the same fragment instance from being shown twice; adding an already
        // added fragment throws.
        if (!rankDialog.isVisible && !rankDialog.isAdded) {
            rankDialog.show(childFragmentManager, "ranking")
        }
    }

    private fun setLoadingVisibility(isVisible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateProviders(providers: List<Provider>) {
        // The spinner shows each Provider's toString text, and a selection is mapped back through
        // selectProviderByName using that same text.
        val providerNames = providers.map { it.toString() }
        providersAdapter.clear()
        providersAdapter.addAll(providerNames)

        // With a locked filter the provider row shows for zero or one provider; otherwise it shows
        // only when the list is not empty.
        val isProviderVisible = if (presenter.isFilterLocked) providerNames.count() <= 1 else providerNames.count() >= 1
        // For example, with two providers the row is hidden when the filter is locked and shown
        // when it is not.
        ViewUtils.setVisible(requireView().findViewById<View>(R.id.services_catalog_provider_title), isProviderVisible)
        ViewUtils.setVisible(requireView().findViewById<View>(R.id.services_catalog_provider), isProviderVisible)
    }

    private fun updateRegions(regions: List<Region>) {
        val spinner = requireView().findViewById<Spinner>(R.id.services_catalog_region)
        val context = requireContext()
        val labels = mutableListOf<String?>("Все")
        labels.addAll(regions.map { it.title })
        // A new adapter and listener are built on each update, and the listener captures this
        // regions list so positions map onto it.
        spinner.adapter = ArrayAdapter(context, R.layout.spinner_item, labels)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the leading "all" entry, which clears the region filter
                if (position == 0) {
                    presenter.updateRegion(null)
                }
                else {
                    // The leading entry shifts every position by one. For example, with regions
                    // [A, B], position 2 selects regions[1], which is B's id.
                    presenter.updateRegion(regions[position - 1].id)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun updateAccounts(accounts: List<CatalogAccount>) {
        accountsAdapter.clear()
        accountsAdapter.addAll(accounts)

        // If any account has kdProvider 1, rootLayout is hidden and linkView shown; otherwise the
        // reverse holds.
        val isXXXCU = accounts.any { it.kdProvider.toInt() == 1 }
        ViewUtils.setVisible(requireView().findViewById<View>(R.id.rootLayout), !isXXXCU)
        ViewUtils.setVisible(requireView().findViewById<View>(R.id.linkView), isXXXCU)
    }

}
