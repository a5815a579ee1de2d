/*
 * Bottom sheet for picking a custom date range with a single DatePicker that edits either the
 * start or the end date. Clicking a date container calls selectStartDate or selectEndDate. Each of
 * these highlights its side, re-initialises the picker with that date and listener, and sets the
 * picker's bounds. Picks write into the startDate or endDate Calendar. Apply passes both dates to
 * QuestionHistoryViewModel.setCustomPeriod and dismisses, and the sheet opens in start-date mode.
 */
package app.filter.dialog

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.valledex.lkkcomu.R.color as ColorRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import app.question.history2.QuestionHistoryViewModel
import app.utils.DateFormatter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar
import java.util.Date

class DateRangeDialog : BaseBottomSheetDialog() {

    companion object {

        fun newInstance() = DateRangeDialog()
    }

    override val layoutRes: Int
        get() = LayoutIds.dialog_date_range

    // Shares the view model of the parent fragment
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment().getViewModel<QuestionHistoryViewModel>() }

    /**
     * View references filled by bindViews; a field stays null if the layout lacks its id, so every
     * use is null-safe.
     */
    private var startDateText: TextView? = null
    private var startHintText: TextView? = null
    private var startDateContainer: View? = null
    private var endDateText: TextView? = null
    private var endHintText: TextView? = null
    private var startDivider: View? = null
    private var endDivider: View? = null
    private var endDateContainer: View? = null
    private var confirmButton: Button? = null
    private var datePicker: DatePicker? = null

    /**
     * Defaults to six months before now and keeps the current time of day; Calendar clamps the
     * day, so from 31 August it becomes 28 or 29 February.
     */
    private val startDate = Calendar.getInstance()
            .apply {
                add(Calendar.MONTH, -6)
            }

    /**
     * Defaults to now; later picks change only year, month and day, so the time of day stays that
     * of dialog creation.
     */
    private val endDate = Calendar.getInstance()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        bindViews(dialog)

        endDateText?.text = DateFormatter.format(endDate.time)

        startDateContainer?.setOnClickListener {
            selectStartDate()
        }

        endDateContainer?.setOnClickListener {
            selectEndDate()
        }

        confirmButton?.setOnClickListener {
            viewModel.setCustomPeriod(startDate.time, endDate.time)
            dismiss()
        }

        datePicker?.maxDate = Date().time

        // Opens in start mode, which also formats the start date text and bounds the picker.
        selectStartDate()
    }

    private fun bindViews(dialog: Dialog?) {
        dialog?.apply {
            startDateText = findViewById(IdRes.tvStartDate)
            startHintText = findViewById(IdRes.tvStartDateHint)
            startDateContainer = findViewById(IdRes.startDateContainer)
            endDateText = findViewById(IdRes.tvEndDate)
            endHintText = findViewById(IdRes.tvEndDateHint)
            startDivider = findViewById(IdRes.startDateDivider)
            endDivider = findViewById(IdRes.endDateDivider)
            endDateContainer = findViewById(IdRes.endDateContainer)
            confirmButton = findViewById(IdRes.btnApply)
            datePicker = findViewById(IdRes.datePicker)
        }
    }

    /**
     * Start mode: the start side takes the primary colour, while the end side falls back to
     * secondary and divider colours.
     */
    private fun selectStartDate() {
        startDateText?.text = DateFormatter.format(startDate.time)

        endDateText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondary))
        endDivider?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.divider))
        endHintText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondary))

        startDateText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        startHintText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        startDivider?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.primary))

        // init replaces both the picker's date and its change listener, so picks go only to
        // onStartDatePicked until end mode re-initialises it.
        datePicker?.init(startDate[Calendar.YEAR],
                startDate[Calendar.MONTH],
                startDate[Calendar.DAY_OF_MONTH])
        { _, year, monthOfYear, dayOfMonth ->
            onStartDatePicked(year, monthOfYear, dayOfMonth)
        }
        // The start may not pass the current end date, and it may not go back more than ten years
        // from now.
        datePicker?.maxDate = endDate.time.time
        datePicker?.minDate = Calendar.getInstance()
                .apply {
                    add(Calendar.YEAR, -10)
                }
                .time
                .time
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged;
     * picking March gives 2.
     */
    private fun onStartDatePicked(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        startDate.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthOfYear)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        startDateText?.text = DateFormatter.format(startDate.time)
    }

    private fun selectEndDate() {
        endDateText?.text = DateFormatter.format(endDate.time)

        endHintText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        endDateText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        endDivider?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        startDateText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondary))
        startDivider?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.divider))
        startHintText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondary))

        // Rebinds the picker to the end date and to onEndDatePicked.
        datePicker?.init(
                endDate[Calendar.YEAR],
                endDate[Calendar.MONTH],
                endDate[Calendar.DAY_OF_MONTH]
        ) { _, year, monthOfYear, dayOfMonth ->
            onEndDatePicked(year, monthOfYear, dayOfMonth)
        }
        // The end is bounded below by the chosen start and above by the current moment.
        datePicker?.maxDate = Date().time
        datePicker?.minDate = startDate.time.time
    }

    /**
     * Updates only the end Calendar and its label; the start-mode upper bound is recomputed from
     * it the next time selectStartDate runs.
     */
    private fun onEndDatePicked(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        endDate.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthOfYear)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        endDateText?.text = DateFormatter.format(endDate.time)
    }
}
