/*
 * Base row holder for the meter-reading list. bind fills the shared header from a TmkMeters item:
 * meter number, name, period line, notice banner and input hint. The tariff-specific subclasses
 * call it first and then fill their own fields. formatWithSuffix is how subclasses print a reading
 * with a fixed number of decimals and the unit suffix.
 */
package app.counters.transmission.holder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.utils.DateFormatter
import app.common.util.ext.getStringWithArgs
import ru.valledex.lkkcomu.utils.extensions.show
import app.common.util.ext.toHtml
import counter.transmission.fill.MeterActionListener
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

open class CounterViewHolder(view: View) : RecyclerView.ViewHolder(view), CounterInputHelper {

    init {
        // With recycling off, RecyclerView does not hand this holder to another counter, so the
        // watchers that subclasses add in bind stay tied to the counter they were created for.
        setIsRecyclable(false)
    }

    protected val titleText: TextView = itemView.findViewById(R.id.titleTextView)
    protected val subtitleText: TextView = itemView.findViewById(R.id.subtitleTextView)
    protected val previousPeriodTitleText: TextView = itemView.findViewById(R.id.previousPeriodTitleTextView)
    protected val warningItem: ConstraintLayout = itemView.findViewById(R.id.warningItem)
    protected val warningText: TextView = itemView.findViewById(R.id.warningTv)
    protected val counterHintText: TextView = itemView.findViewById(R.id.counterHintTv)

    open fun bind(counter: TmkMeters, callback: MeterActionListener) {
        titleText.text = itemView.context.getStringWithArgs(R.string.counters_transmission_counter_number_meters, counter.nmMeterNum.orEmpty())
        subtitleText.text = counter.nmMeter.orEmpty()

        // Taken when isChanged is false: the line shows the input date and the period from the
        // item's Inv dates. Otherwise it shows a fixed prefix plus the short-form input date.
        if (!counter.isChanged == true) {
            val inputDate = DateFormatter.numericFormatDateWithCheckInputFormat(counter.dtIndInv)
            val periodDate = DateFormatter.formatPeriodDate(counter.dtPeriodInv)
            previousPeriodTitleText.text = itemView.context.getStringWithArgs(
                    R.string.counters_transmission_per_period_title,
                    inputDate,
                    periodDate
            )
        } else {
            previousPeriodTitleText.text = itemView.context.getString(R.string.counter_ind_header_prefix_three)
                    .plus(DateFormatter.formatShortDate(counter.dtIndInv))
        }


        // The banner is only shown here and never hidden, so it stays in its layout state when
        // nmNotice is null.
        counter.nmNotice?.let {
            warningItem.show()
            warningText.text = it.toHtml()
        }
        // An available meter gets the decimal or integer hint according to isDecimalAvailable. An
        // unavailable one shows nmResult in the error color instead of a hint.
        if (counter.isAvailable == true) {
            if (counter.isDecimalAvailable == true) {
                counterHintText.text = counter.decimalHint
            } else {
                counterHintText.text = counter.integerHint
            }
        } else {
            counterHintText.text = counter.nmResult
            counterHintText.setTextColor(ContextCompat.getColor(itemView.context, R.color.error_text_color))
        }
    }

    /**
     * @param scale Количество знаков после запятой в значении счетчика.
     * @param value Значение счетчика.
     */
    protected fun formatWithSuffix(scale: Int, value: Float): String {
        // For example, scale 2 and 12.5 give "12.50 " (the decimal mark follows the default
        // locale) followed by the unit string.
        return String.format("%." + scale + "f ", value) + itemView.context.getString(R.string.counter_suffix_electro)
    }

}
