/*
 * Shows the history periods as an AlertDialog list; the tapped row's index picks the Period at
 * that index and passes it to the parent fragment.
 */
package app.cabinet.common.widget.components.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.question.Period

/**
 * Lets the user pick the history period; the parent fragment, a PeriodSelectionListener, gets it.
 */
class PeriodPickerDialog : DialogFragment() {

    /**
     * The order must match the titles in onCreateDialog, as a row's index selects from this list.
     */
    private val periods = listOf(Period.THREE_MONTH, Period.SIX_MONTH, Period.ONE_YEAR, Period.CUSTOM)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val titles = arrayOf<CharSequence>(
            getString(R.string.for_three_month_period),
            getString(R.string.for_six_month_period),
            getString(R.string.for_one_year_period),
            getString(R.string.period_picker_custom)
        )
        // A parent that is not a PeriodSelectionListener gets nothing; the tap just closes the
        // list.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.period_picker_title)
            .setItems(titles) { _, which ->
                (parentFragment as? PeriodSelectionListener)?.onPeriodSelected(periods[which])
            }
            .create()
    }

    companion object {
        fun newInstance() = PeriodPickerDialog()
    }
}
