/*
 * Bottom sheet for picking a date range with one DatePicker that switches between editing the
 * start and the end date. Tapping a date container calls selectStartDate or selectEndDate. Each of
 * these recolours the two sides, rebinds the picker to its date and listener, and resets the
 * picker bounds. Picks update the startDate or endDate Calendar and its label. Apply hands both
 * dates to the parent fragment when it implements DateRangeListener, and the sheet opens in
 * start-date mode.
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
import app.utils.DateFormatter
import java.util.Calendar
import java.util.Date

class ParentDateRangeDialog : BaseBottomSheetDialog() {

    companion object {

        fun newInstance() = ParentDateRangeDialog()
    }

    override val layoutRes: Int
        get() = LayoutIds.dialog_date_range

    /**
     * Filled by bindViews from the dialog_date_range layout; any id not found leaves its field
     * null, and all uses go through the safe-call operator.
     */
    private var startDateText: TextView? = null
    private var startHintText: TextView? = null
    private var startContainer: View? = null
    private var endDateText: TextView? = null
    private var endHintText: TextView? = null
    private var startDivider: View? = null
    private var endDivider: View? = null
    private var endContainer: View? = null
    private var confirmButton: Button? = null
    private var datePicker: DatePicker? = null

    /**
     * Starts six months back from the moment of creation; Calendar clamps the day, so 31 August
     * becomes the last day of February.
     */
    private val startDate = Calendar.getInstance()
        .apply {
            add(Calendar.MONTH, -6)
        }

    /**
     * Starts at now with the creation time of day, which later picks keep because they set only
     * year, month and day.
     */
    private val endDate = Calendar.getInstance()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        bindViews(dialog)

        endDateText?.text = DateFormatter.format(endDate.time)

        startContainer?.setOnClickListener {
            selectStartDate()
        }

        endContainer?.setOnClickListener {
            selectEndDate()
        }

        confirmButton?.setOnClickListener {
            (requireParentFragment() as? DateRangeListener)?.apply {
                onDateRangeSelected(startDate.time, endDate.time)
            }
            dismiss()
        }

        datePicker?.maxDate = Date().time

        // Start mode is active first, and it also writes the start date text.
        selectStartDate()
    }

    private fun bindViews(dialog: Dialog?) {
        dialog?.apply {
            startDateText = findViewById(IdRes.tvStartDate)
            startHintText = findViewById(IdRes.tvStartDateHint)
            startContainer = findViewById(IdRes.startDateContainer)
            endDateText = findViewById(IdRes.tvEndDate)
            endHintText = findViewById(IdRes.tvEndDateHint)
            startDivider = findViewById(IdRes.startDateDivider)
            endDivider = findViewById(IdRes.endDateDivider)
            endContainer = findViewById(IdRes.endDateContainer)
            confirmButton = findViewById(IdRes.btnApply)
            datePicker = findViewById(IdRes.datePicker)
        }
    }

    private fun selectStartDate() {
        startDateText?.text = DateFormatter.format(startDate.time)

        endDateText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondary))
        endDivider?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.divider))
        endHintText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondary))

        startDateText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        startHintText?.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.primary))
        startDivider?.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.primary))

        // init swaps in a new change listener, so picks reach onStartDatePicked only until end
        // mode re-initialises the picker.
        datePicker?.init(
            startDate[Calendar.YEAR],
            startDate[Calendar.MONTH],
            startDate[Calendar.DAY_OF_MONTH]
        )
        { _, year, monthOfYear, dayOfMonth ->
            onStartDatePicked(year, monthOfYear, dayOfMonth)
        }
        // Start range runs from ten years before now up to the current end date.
        datePicker?.maxDate = endDate.time.time
        datePicker?.minDate = Calendar.getInstance()
            .apply {
                add(Calendar.YEAR, -10)
            }
            .time
            .time
    }

    /**
     * monthOfYear is zero-based, matching Calendar.MONTH, so January arrives as 0 and is stored as
     * is.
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

        // From here on, picks go to onEndDatePicked.
        datePicker?.init(
            endDate[Calendar.YEAR],
            endDate[Calendar.MONTH],
            endDate[Calendar.DAY_OF_MONTH]
        ) { _, year, monthOfYear, dayOfMonth ->
            onEndDatePicked(year, monthOfYear, dayOfMonth)
        }
        // End range runs from the chosen start up to the current moment.
        datePicker?.maxDate = Date().time
        datePicker?.minDate = startDate.time.time
    }

    /**
     * Changing the end moves the start's upper bound, which is applied the next time
     * selectStartDate runs.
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
