/*
 * Shows one kind of history (payments, indications or payment documents) as a list with a toolbar
 * title and a period button. The kind is a serialized HistoryType put in the arguments by
 * newInstance and passed to the view model. onViewCreated binds the view, wires the clicks and
 * subscribes to the view model: typeState sets the title, dateInfo sets the button text, and
 * commonData delivers OperationsHistory values that showOperationsHistory routes by subtype to
 * fill the adapter and toggle the empty text. Period choices come back through
 * PeriodSelectionListener: a preset goes straight to the view model, while CUSTOM first opens a
 * date-range dialog.
 */
package account.history.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.dialog.ParentDateRangeDialog
import app.cabinet.common.widget.components.dialog.PeriodPickerDialog
import app.cabinet.common.widget.components.dialog.PeriodSelectionListener
import app.history.payment.list.PaymentHistoryAdapter
import app.cabinet.ui.databinding.OperationsHistoryBinding
import account.history.HistoryType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date
import app.utils.DateFormatter
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import androidx.recyclerview.widget.DividerItemDecoration
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkomu.tmk.domain.entity.OperationsHistory
import ru.valledex.lkkomu.tmk.domain.entity.HistoryTypeListItem

class OperationsHistoryFragment : BaseFragment(), PeriodSelectionListener {

    /**
     * newInstance is the only shown place that sets ARG_SCREEN_TYPE, so the fragment must be
     * created through it for the view model lookup to find a type.
     */
    companion object Factory {
        private const val ARG_SCREEN_TYPE = "arg_screen_type"

        fun newInstance(type: HistoryType): OperationsHistoryFragment {
            val args = Bundle()
            args.putSerializable(ARG_SCREEN_TYPE, type)
            val result = OperationsHistoryFragment()
            result.arguments = args
            return result
        }
    }

    /**
     * Returns the layout declared in layoutId, so the base class and the binding in onViewCreated
     * refer to the same layout.
     */
    override fun getLayoutResource(): Int {
        return layoutId
    }

    @LayoutRes
    override val layoutId = R.layout.fragment_common_history

    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through safe calls, so a
     * callback that runs while no view exists changes nothing.
     */
    private var binding: OperationsHistoryBinding? = null

    /**
     * The view model is built on first access with the stored HistoryType; requireArguments throws
     * if the fragment has no arguments.
     */
    private val viewModel: OperationsHistoryViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(ARG_SCREEN_TYPE))
    }

    /**
     * Created once per fragment and kept across view recreation; each item click is forwarded to
     * viewModel.openHistoryItem.
     */
    private val adapter: PaymentHistoryAdapter by lazy {
        PaymentHistoryAdapter(
            viewModel::openHistoryItem
        )
    }

    /**
     * The binding is dropped before the base teardown so the destroyed view is not kept reachable
     * from the fragment.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = OperationsHistoryBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener { onNavigateUpClicked(it) }
        binding?.periodButton?.setOnClickListener { onPeriodButtonClicked(it) }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.addItemDecoration(createItemDivider())
        binding?.recyclerView?.adapter = adapter
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; each of
        // the three types maps to its own toolbar title string.
        viewModel.typeState.observe(viewLifecycleOwner, Observer {
            it?.let {
                binding?.toolbar?.title = when (it) {
                    HistoryType.PAYMENTS -> ResourceUtils.getString(
                        requireContext(),
                        R.string.operations_history_payments_toolbar_title
                    )
                    HistoryType.INDICATIONS -> ResourceUtils.getString(
                        requireContext(),
                        R.string.operations_history_indications_toolbar_title
                    )
                    HistoryType.PAYMENT_DOCUMENT -> ResourceUtils.getString(
                        requireContext(),
                        R.string.operations_history_payment_document_title
                    )
                }
                // The warning is hidden only for PAYMENTS; for the other types it keeps the
                // visibility set by the layout.
                if (it == HistoryType.PAYMENTS) {
                    binding?.paymentsWarning?.let { t -> ViewUtils.hide(t) }
                }
            }
        })
        // Preset periods show fixed strings; CUSTOM shows both dates through DateFormatter joined
        // as "from - till".
        viewModel.dateInfo.observe(viewLifecycleOwner, Observer { dateWrapper ->
            dateWrapper?.let { info ->
                binding?.periodButton?.text = when (info.period) {
                    Period.SIX_MONTH -> getString(R.string.for_six_month_period)
                    Period.ONE_YEAR -> getString(R.string.for_one_year_period)
                    Period.THREE_MONTH -> getString(R.string.for_three_month_period)
                    Period.CUSTOM -> "${DateFormatter.format(info.dateFrom)} - ${DateFormatter.format(
                        info.dateTill
                    )}"
                }
            }
        })
        // Loading state is handed to the base class, and the commonData subscription is registered
        // with addDisposable so the base class holds it.
        observeEvent(viewModel.loadingState)
        addDisposable(viewModel.commonData.subscribe(this::showOperationsHistory))
    }

    /**
     * Uses item_divider_decoration when the drawable resolves; if it is null,
     * DividerItemDecoration keeps its own default divider.
     */
    private fun createItemDivider(): DividerItemDecoration {
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.item_divider_decoration,
            null
        )
        val divider = DividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL
        )
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        return divider
    }

    private fun onNavigateUpClicked(view: View) {
        viewModel.goBack()
    }

    private fun onPeriodButtonClicked(view: View) {
        showPeriodPicker()
    }

    /**
     * The dialog is attached to childFragmentManager; the fragment receives the choice through its
     * PeriodSelectionListener methods below.
     */
    private fun showPeriodPicker() {
        PeriodPickerDialog.newInstance()
            .show(childFragmentManager, "select-period-fragment")
    }

    private fun showIndicationsHistory(history: OperationsHistory.IndicationsHistory) {
        // Both lists are merged into one: view history entries first, then account entries. A null
        // list adds nothing. When no entry exists, the list is cleared and the empty text is shown.
        val items = ArrayList<HistoryTypeListItem>()
        history.viewHistoryData?.let { items.addAll(it) }
        history.lsInfoIndicationsData?.let { items.addAll(it) }
        if (items.isNotEmpty()) {
            adapter.setItems(items)
            binding?.emptyText?.let { ViewUtils.hide(it) }
        } else {
            adapter.setItems(items)
            binding?.emptyText?.visibility = View.VISIBLE
        }
    }

    /**
     * Routes each of the three history subtypes to the method that builds its list.
     */
    private fun showOperationsHistory(history: OperationsHistory) {
        when (history) {
            is OperationsHistory.PaymentsHistory -> showPaymentsHistory(history)
            is OperationsHistory.IndicationsHistory -> showIndicationsHistory(history)
            is OperationsHistory.PaymentDocuments -> showPaymentDocuments(history)
        }
    }

    /**
     * Only viewInfoFormed is listed; a null list gives an empty list. The adapter is reattached to
     * the recycler view here, which the other two methods do not do.
     */
    private fun showPaymentDocuments(documents: OperationsHistory.PaymentDocuments) {
        val items = ArrayList<HistoryTypeListItem>()
        documents.viewInfoFormed?.let { items.addAll(it) }
        if (items.isNotEmpty()) {
            adapter.setItems(items)
            binding?.recyclerView?.adapter = adapter
            binding?.emptyText?.let { ViewUtils.hide(it) }
        } else {
            adapter.setItems(items)
            binding?.emptyText?.visibility = View.VISIBLE
        }
    }

    /**
     * Entries from viewLsData come first, then lsInfoData, and a null list adds nothing. An empty
     * list is still passed to the adapter so rows from an earlier period are cleared before the
     * empty text is shown.
     */
    private fun showPaymentsHistory(history: OperationsHistory.PaymentsHistory) {
        val items = ArrayList<HistoryTypeListItem>()
        history.viewLsData?.let { items.addAll(it) }
        history.lsInfoData?.let { items.addAll(it) }
        if (items.isNotEmpty()) {
            adapter.setItems(items)
            binding?.emptyText?.let { ViewUtils.hide(it) }
        } else {
            adapter.setItems(items)
            binding?.emptyText?.visibility = View.VISIBLE
        }
    }

    /**
     * CUSTOM does not reach the view model here; it opens a date-range dialog, and the chosen
     * dates arrive later in onCustomPeriodSelected.
     */
    override fun onPeriodSelected(period: Period) {
        if (period == Period.CUSTOM) {
            ParentDateRangeDialog.newInstance()
                .show(childFragmentManager, "date-time-picker")
        } else {
            viewModel.setPeriod(period)
        }
    }

    /**
     * Both dates are forwarded unchanged to the view model.
     */
    override fun onCustomPeriodSelected(dateStart: Date, dateEnd: Date) {
        viewModel.setCustomPeriod(dateStart, dateEnd)
    }
}
