/*
 * Shows a contract's counter or tariff history as grouped list items, with a button to pick the
 * reporting period. The ContractsData passed in through the arguments is handed to
 * TariffHistoryViewModel via Koin parameters. The view model publishes the title type, the
 * selected range and loading events as LiveData, while the list groups arrive on an Rx stream that
 * showData renders. Period choices go back to the view model, which reloads the history. The
 * binding exists only between onViewCreated and onDestroyView, so every view access goes through
 * null-safe calls.
 */
package contracts.tariffhistory

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.filter.dialog.ParentDateRangeDialog
import app.cabinet.common.widget.components.dialog.PeriodPickerDialog
import app.cabinet.common.widget.components.dialog.PeriodSelectionListener
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.utils.DateFormatter
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.show
import account.info.nodes.ParentNodesAdapter
import app.meters.view.TariffHistoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractHistoryType
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData
import java.util.Date

class TariffHistoryFragment :
    BaseFragment(),
    PeriodSelectionListener {

    override val layoutId: Int = R.layout.fragment_counters_tariff_history
    /**
     * The "arg_data" key must match the one written in Factory.newInstance. requireArguments
     * throws if the fragment was created without arguments.
     */
    private val viewModel: TariffHistoryViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<ContractsData>("arg_data"))
    }

    /**
     * Nullable so the view can be released in onDestroyView; callbacks that run after that only
     * touch a null binding and do nothing.
     */
    private var binding: TariffHistoryBinding? = null

    private val modelProvider: ParentNodesAdapter by lazy {
        ParentNodesAdapter()
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TariffHistoryBinding.bind(view)
        // The no-data text depends on the data type. ViewTiedTariff also hides the scroll view and
        // uses the tariff text; every other type starts with the counter text.
        val isTiedTariff = viewModel.getContractsData() is ContractsData.ViewTiedTariff
        if (isTiedTariff) {
            binding?.scrollView?.hide()
            binding?.emptyText?.text =
                getString(R.string.contracts_history_tariff_no_data)
        } else {
            binding?.emptyText?.text =
                getString(R.string.contracts_history_counter_no_data)
        }
        // This overrides the counter text set just above, so LsInfoTariff also gets the tariff
        // no-data text.
        if (viewModel.getContractsData() is ContractsData.LsInfoTariff) {
            binding?.emptyText?.text =
                getString(R.string.contracts_history_tariff_no_data)
        }

        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // The custom divider drawable is applied only when the resource resolves; otherwise the
        // decoration keeps its default divider.
        binding?.recyclerView?.addItemDecoration(createDivider())
        binding?.recyclerView?.adapter = getAdapter()

        binding?.toolbar?.setNavigationOnClickListener { viewModel.onBackClicked() }
        binding?.periodButton?.setOnClickListener { showPeriodPicker() }

        viewModel.getHistoryTypeSubject().observe(viewLifecycleOwner) { history ->
            history?.let {
                // The when is exhaustive over the two history types, so every emitted type yields
                // a title.
                binding?.toolbar?.title = when (history) {
                    ContractHistoryType.COUNTERS -> getString(R.string.contracts_history_counter_title)
                    ContractHistoryType.TAFIFF -> getString(R.string.contracts_history_tariff_title)
                }
            }
        }

        viewModel.getDateInfoSubject().observe(viewLifecycleOwner) { dateInfo ->
            dateInfo?.let {
                // Preset periods show a fixed label, while CUSTOM shows both bounds formatted by
                // DateFormatter and joined as "from - till".
                binding?.periodButton?.text = when (dateInfo.period) {
                    Period.THREE_MONTH -> getString(R.string.for_three_month_period)
                    Period.SIX_MONTH -> getString(R.string.for_six_month_period)
                    Period.ONE_YEAR -> getString(R.string.for_one_year_period)
                    Period.CUSTOM -> {
                        val str1 = DateFormatter.format(dateInfo.dateFrom)
                        val str2 = DateFormatter.format(dateInfo.dateTill)
                        "$str1 - $str2"
                    }
                }
            }
        }

        // While loading, both the list and the empty text are hidden
        observeState(viewModel.getLoadingEvents(), onLoading = { isLoading ->
            showProgress(isLoading)
            if (isLoading) {
                binding?.recyclerView?.hide()
                binding?.emptyText?.hide()
            }
        })

        // Each list emitted by the view model's stream is rendered by showData; the subscription
        // is tracked through addDisposable rather than viewLifecycleOwner.
        addDisposable(
            viewModel.commonUiNodesSubject.subscribe(::showData)
        )
    }

    override fun onCustomPeriodSelected(dateStart: Date, dateEnd: Date) {
        viewModel.onCustomPeriodSelected(dateStart, dateEnd)
    }

    private fun getAdapter(): ParentNodesAdapter = modelProvider

    private fun createDivider(): DividerItemDecoration =
        DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).apply {
            ResourcesCompat.getDrawable(resources, R.drawable.item_divider_decoration, null)?.let {
                setDrawable(it)
            }
        }

    private fun showPeriodPicker() {
        PeriodPickerDialog.newInstance().show(childFragmentManager, "select-period-fragment")
    }

    /**
     * A non-empty list shows the recycler and passes the groups to the adapter. An empty list
     * shows the no-data text chosen in onViewCreated and leaves the adapter's previous groups in
     * place.
     */
    private fun showData(data: List<List<UiNodeMeta>>) {
        if (data.isNotEmpty()) {
            binding?.recyclerView?.show()
            binding?.emptyText?.hide()
            getAdapter().setGroups(data)
        } else {
            binding?.recyclerView?.hide()
            binding?.emptyText?.show()
        }
    }

    override fun onPeriodSelected(period: Period) {
        // CUSTOM opens a date range dialog instead of reloading; the chosen dates come back
        // through onCustomPeriodSelected.
        if (period == Period.CUSTOM) {
            ParentDateRangeDialog.newInstance().show(childFragmentManager, "date-time-picker")
        } else {
            viewModel.onPeriodChanged(period)
        }
    }

    companion object Factory {
        /**
         * Use this to create the fragment, because the view model delegate reads the data back
         * from the same "arg_data" key.
         */
        fun newInstance(data: ContractsData): TariffHistoryFragment {
            return TariffHistoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_data", data)
                }
            }
        }
    }
}
