/*
 * Shows an account's contracts in two vertical lists, with a placeholder when neither list has
 * items. Once the view exists, the fragment binds it, ties the progress bar to the view model's
 * loading state and attaches both adapters. It then subscribes to the view model's contract
 * stream, and each emission refills the lists and toggles the placeholder. Item clicks in either
 * list go straight to view model methods that open history or tariff screens.
 */
package tmk.accountinfo.contracts

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.meters.view.FragmentAccountContractsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.ui.utils.ext.gone
import ru.valledex.lkkcomu.utils.extensions.show
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.account_info.TmkContracts
import app.accountinfo.adapter.LsInfoAdapter
import app.accountinfo.adapter.ViewTiedAdapter

class ContractsFragment : BaseFragment() {

    companion object {
        fun create() = ContractsFragment()
    }

    override val layoutId: Int = R.layout.fragment_account_contracts

    /**
     * Set in onViewCreated and cleared in onDestroyView. Every access goes through a safe call, so
     * work that arrives after the view is gone touches nothing.
     */
    private var binding: FragmentAccountContractsBinding? = null

    private val viewModel: ContractsViewModel by viewModel()

    /**
     * Built on first use in onViewCreated. Its click callbacks are bound references to the view
     * model, so taps are handled there.
     */
    private val tmkAdapter: ViewTiedAdapter by lazy {
        ViewTiedAdapter(
                onCountersClick = viewModel::onTmkCountersClick,
                onTariffClick = viewModel::onTmkTariffClick
        )
    }

    private val lsInfoAdapter: LsInfoAdapter by lazy {
        LsInfoAdapter(
                onCountersClick = viewModel::onLsInfoCountersClick,
                onTariffClick = viewModel::onLsInfoTariffClick
        )
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAccountContractsBinding.bind(view)

        // The progress bar is hidden whenever the refresh is not loading.
        observeState(viewModel.accountContractsSubject,
                onLoading = { binding?.progressBar?.gone(it.not()) }
        )

        binding?.tmkRecycler?.layoutManager = LinearLayoutManager(requireContext())
        binding?.tmkRecycler?.adapter = tmkAdapter

        binding?.lsInfoRecycler?.layoutManager = LinearLayoutManager(requireContext())
        binding?.lsInfoRecycler?.adapter = lsInfoAdapter

        // Each emitted TmkContracts redraws both lists and the placeholder.
        viewModel.tmkAccountContractsSubject
            .subscribe { contracts ->
                showTomskContracts(contracts)
            }
            .addViewDisposable()
    }

    private fun showTomskContracts(contracts: TmkContracts) {
        val viewTiedData = contracts.viewTiedData
        // A list reaches its adapter only when it is non-null and has at least one item.
        if (viewTiedData?.isNotEmpty() == true) {
            tmkAdapter.setItems(viewTiedData)
        }

        val lsInfoData = contracts.lsInfoData
        if (lsInfoData?.isNotEmpty() == true) {
            lsInfoAdapter.setItems(lsInfoData)
        }

        // Placeholder is shown only when both lists are missing or empty
        if (contracts.viewTiedData.isNullOrEmpty() && contracts.lsInfoData.isNullOrEmpty()) {
            // The placeholder is shown here and hidden again once either list has items.
            binding?.emptyText?.show()
        } else {
            binding?.emptyText?.gone(true)
        }
    }
}
