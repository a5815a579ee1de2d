/*
 * View that inflates a layout of four text fields and shows a millisecond duration split into
 * days, hours, minutes and seconds, each with at least two digits. The fields start at "00" and
 * change only when setDate is called.
 */
package ru.valledex.lkkcomu.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.valledex.lkkcomu.R

class TimerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    companion object {
        /**
         * Milliseconds per day, hour, minute and second.
         */
        private const val DAYS = 86400000L
        private const val HOURS = 3600000L
        private const val MINUTES = 60000L
        private const val SECONDS = 1000L
    }

    private val dayText: TextView
    private val hourText: TextView
    private val minutesText: TextView
    private val secondsText: TextView

    /** Разложить [mills] на дни, часы, минуты и секунды и отобразить их. */
    fun setDate(mills: Long) {
        // Each unit divides the remainder plus one, so a value one millisecond below a boundary
        // rounds up: 86399999 gives days 1 and a rest of -1, which shows as 01 00 00 00. By
        // contrast, 90061000 gives 1 day, rest 3661000, then 1 hour, rest 61000, then 1 minute,
        // rest 1000, then 1 second.
        val days: Long = (mills + 1) / DAYS
        val restAfterDays = mills - days * DAYS
        val hours = (restAfterDays + 1) / HOURS
        val restAfterHours = restAfterDays - hours * HOURS
        val minutes = (restAfterHours + 1) / MINUTES
        val restAfterMinutes = restAfterHours - minutes * MINUTES
        val seconds = (restAfterMinutes + 1) / SECONDS

        // The %02d format pads to two digits but does not cut, so 120 days shows as 120.
        dayText.text = String.format("%02d", days)
        hourText.text = String.format("%02d", hours)
        minutesText.text = String.format("%02d", minutes)
        secondsText.text = String.format("%02d", seconds)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_timer, this, true)
        dayText = findViewById(R.id.dayTv)
        hourText = findViewById(R.id.hourTv)
        minutesText = findViewById(R.id.minutesTv)
        secondsText = findViewById(R.id.secondsTv)

        dayText.text = "00"
        hourText.text = "00"
        minutesText.text = "00"
        secondsText.text = "00"
    }
}
