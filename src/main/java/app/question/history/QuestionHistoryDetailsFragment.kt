/*
 * Shows the question history list for one account, with a period button and an account button that
 * open picker dialogs, and an optional toolbar of its own. The factory's arguments choose the
 * starting CrmLS handed to the view model and whether that toolbar is shown. onViewCreated sets up
 * the list, then observes the view model. Loading hides the list and the empty message. History
 * results switch between the list and the empty message, and account and date data relabel the
 * buttons. One-shot events pass through getContentIfNotHandled, so each acts only once.
 */
package app.question.history

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import app.utils.DateFormatter
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.Period
import app.filter.dialog.AccountPickerDialog
import app.filter.dialog.DateRangeDialog
import app.filter.dialog.SelectPeriodDialog
import androidx.recyclerview.widget.DividerItemDecoration
import ru.valledex.lkkcomu.question.history.list.QuestionHistoryAdapter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import app.question.history2.QuestionHistoryViewModel

class QuestionHistoryDetailsFragment : BaseFragment(), LifecycleMarker {

    override val layoutId = R.layout.fragment_question_history_details

    private val viewModel by viewModel<QuestionHistoryViewModel> {
        // Koin builds the view model on first access, passing the parcelable stored under
        // "first_crm_ls_to_show". requireArguments throws when no arguments were set, so instances
        // must come from newInstance.
        parametersOf(requireArguments().getParcelable<CrmLS>("first_crm_ls_to_show"))
    }

    /**
     * Row clicks are forwarded to the view model's openServiceDetails through a function
     * reference. The first use of the adapter also forces the view model to be created.
     */
    private val adapter by lazy { QuestionHistoryAdapter(viewModel::openServiceDetails) }

    override fun getLayoutResource() = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isToolbarVisible = requireArguments().getBoolean("toolbar_visible")
        if (isToolbarVisible) {
            (parentFragment as? QuestionsContainerFragment)?.setToolbarVisible(false)
            ViewUtils.show(requireView().findViewById(R.id.questionHistoryDetailsToolBar))
            requireView().findViewById<Toolbar>(R.id.questionHistoryDetailsToolBar).setNavigationOnClickListener {
                onBackClick(it)
            }
        } else {
            // Without the flag, the fragment's toolbar is hidden, and back navigation is left to
            // whatever hosts it.
            ViewUtils.setGone(requireView().findViewById(R.id.questionHistoryDetailsToolBar), true)
        }
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvQuestions).run {
            this.layoutManager = layoutManager
            this.adapter = this@QuestionHistoryDetailsFragment.adapter
        }
        // The custom divider drawable is applied only when the resource resolves. Otherwise the
        // decoration keeps its default divider.
        DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).apply {
            ResourcesCompat.getDrawable(resources, R.drawable.divider, null)?.let { setDrawable(it) }
            requireView().findViewById<RecyclerView>(R.id.rvQuestions).addItemDecoration(this)
        }
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.getContentIfNotHandled()?.let {
                    // Each close event not yet handled opens the date range dialog under a fixed
                    // tag.
                    DateRangeDialog.newInstance()
                            .show(childFragmentManager, "date-time-picker")
                }
            }
        })
        viewModel.accountNumberLiveData.observe(viewLifecycleOwner, Observer { accountNumber ->
            if (accountNumber != null) {
                // The label is the string resource followed directly by the number, and no
                // separator is added here.
                requireView().findViewById<Button>(R.id.accountsButton).text =
                        getString(R.string.accountNumberLabel) + accountNumber
            }
        })
        viewModel.loadingEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.getContentIfNotHandled()?.let { isLoading ->
                    if (isLoading) {
                        ViewUtils.hide(requireView().findViewById(R.id.emptyPeriodMessage))
                        ViewUtils.hide(requireView().findViewById(R.id.rvQuestions))
                    }
                    // While loading, both the list and the empty message are hidden. The progress
                    // bar is gone exactly when isLoading is false. Finishing a load does not show
                    // the list again; historyLiveData does that.
                    ViewUtils.setGone(requireView().findViewById(R.id.questionsProgressBar), !isLoading)
                }
            }
        })
        viewModel.dateInfoLiveData.observe(viewLifecycleOwner, Observer { dateInfo ->
            if (dateInfo != null) {
                val periodLabel = when (dateInfo.period) {
                    Period.THREE_MONTH -> getString(R.string.periodThreeMonths)
                    Period.SIX_MONTH -> getString(R.string.periodSixMonths)
                    Period.ONE_YEAR -> getString(R.string.periodOneYear)
                    // A custom period shows both bounds as "from - till", each formatted by
                    // DateFormatter. The three presets use fixed strings. Because this when is an
                    // expression over an enum, adding a Period value without a branch fails to
                    // compile.
                    Period.CUSTOM -> "${DateFormatter.formatDate(dateInfo.dateFrom)} - ${DateFormatter.formatDate(dateInfo.dateTill)}"
                }
                requireView().findViewById<Button>(R.id.periodButton).text = periodLabel
            }
        })
        viewModel.historyLiveData.observe(viewLifecycleOwner, Observer { historyState ->
            if (historyState != null) {
                // An empty result shows the message in place of the list, and a list hides it.
                ViewUtils.setGone(requireView().findViewById(R.id.emptyPeriodMessage), historyState.vlServiceList.isNotEmpty())
                if (historyState.vlServiceList.isEmpty()) {
                    ViewUtils.setGone(requireView().findViewById(R.id.rvQuestions), true)
                } else {
                    ViewUtils.show(requireView().findViewById(R.id.rvQuestions))
                    // The adapter gets the provider together with the service list, and it is
                    // updated only when the list is non-empty.
                    adapter.setData(historyState.kdProvider, historyState.vlServiceList)
                }
            }
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                event.getContentIfNotHandled()?.let { showError(it) }
            }
        })

        requireView().findViewById<Button>(R.id.periodButton).setOnClickListener { onPeriodClick(it) }
        requireView().findViewById<Button>(R.id.accountsButton).setOnClickListener { onAccountsClick(it) }
    }

    private fun onBackClick(view: View) {
        viewModel.back()
    }

    /**
     * Each click shows a new dialog instance in childFragmentManager under a fixed tag.
     */
    private fun onPeriodClick(view: View) =
            SelectPeriodDialog.newInstance().show(childFragmentManager, "select-period-fragment")

    private fun onAccountsClick(view: View) =
            AccountPickerDialog.newInstance().show(childFragmentManager, "accounts-bottom-sheet-dialog")

    companion object Factory {
        // The two keys written here must match the ones read by the view model delegate and by
        // onViewCreated.
        fun newInstance(crmLs: CrmLS, isToolbarVisible: Boolean) =
                QuestionHistoryDetailsFragment().apply {
                    val args = Bundle()
                    args.putParcelable("first_crm_ls_to_show", crmLs)
                    args.putBoolean("toolbar_visible", isToolbarVisible)
                    this.arguments = args
                }
    }
}
