package app.filter.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.question.history2.QuestionHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.utils.Event

/**
 * Choice of the period the question history is shown for: three months, six months, a year, or
 * dates of one's own (which opens the date range dialog).
 */
class SelectPeriodDialog : DialogFragment() {

    companion object {
        /**
         * Must be shown from a fragment's child manager. The view model is looked up on the first
         * tap, and requireParentFragment throws there otherwise.
         */
        fun newInstance() = SelectPeriodDialog()
    }

    // Shares the view model of the parent fragment
    private val viewModel: QuestionHistoryViewModel by lazy { requireParentFragment().getViewModel() }

    /**
     * Positions follow question_history_periods: 0 is three months, 1 is six months, 2 is a year.
     * Any later item sets closeEvent instead of a period, so reordering the array breaks this
     * mapping.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_period_title)
            .setItems(R.array.question_history_periods) { _, which ->
                when (which) {
                    0 -> viewModel.selectThreeMonthPeriod()
                    1 -> viewModel.selectSixMonthPeriod()
                    2 -> viewModel.selectOneYearPeriod()
                    else -> viewModel.closeEvent.value = Event(Unit)
                }
            }
            .create()
}
