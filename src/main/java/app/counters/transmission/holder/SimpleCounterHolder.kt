/*
 * Row holder for a single-tariff meter, following the same steps as the two-tariff holder with
 * only the T1 field. After the base header it shows the tariff name and previous-period value, and
 * pre-fills the input from today's value, reporting it to MeterActionListener directly. It fills
 * the last-data block, then attaches the input filter and the watcher. Attaching them last means
 * the pre-filled text reaches the listener only through the direct call.
 */
package app.counters.transmission.holder

import android.text.Editable
import android.text.TextWatcher
import app.catalog.mapper.DecimalFormatter
import app.utils.DateFormatter
import app.common.util.ext.CounterScale
import app.common.util.ext.formatDate
import app.meters.view.SingleCounterMeterItemBinding
import counter.transmission.fill.MeterActionListener
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import java.util.Date

class SimpleCounterHolder(
        private val screen: SingleCounterMeterItemBinding
): CounterViewHolder(screen.root) {

    override fun bind(counter: TmkMeters, callback: MeterActionListener) {
        super.bind(counter, callback)

        val scale = CounterScale.scaleOf(counter.vlShZnk)

        screen.singleTariffName.text = counter.nmT1
        // A null previous-period value leaves the view as it was.
        counter.vlT1Inv?.let {
            screen.previousDateValue.text = formatWithSuffix(scale, it.toFloat())
        }
        screen.singleTariffPreviousValueTitle.text = counter.nmT1.orEmpty()

        counter.vlT1Today?.let {
            val commaSeparated = DecimalFormatter.toCommaSeparated(it.toFloat().toString())
            // decimalCount defaults to 0 when null, and the trimmed text is both shown and
            // reported.
            val formatCount = keepIntegerPart(commaSeparated.orEmpty(), counter.decimalCount ?: 0)
            screen.counterValue.text = Editable.Factory().newEditable(formatCount)
            callback.onVlT1Changed(counter, formatCount)
        }
        // A value for today replaces the last recorded date and reading with the current date and
        // today's value.
        if (counter.vlT1Today != null){
            screen.previousDataDate.text = formatDate(Date())
            screen.singleTariffPreviousValueData.text = formatWithSuffix(scale, counter.vlT1Today!!.toFloat())
        } else {
            screen.previousDataDate.text =
                    DateFormatter.numericFormatDateWithCheckInputFormat(counter.dtLastInd)
            counter.vlT1LastInd?.let {
                screen.singleTariffPreviousValueData.text =
                        formatWithSuffix(scale, it.toFloat())
            }
        }


        setInputFilter(screen.counterValue, counter.integerCount, counter.decimalCount)

        // The watcher is added on every bind, so each added watcher reports every later edit.
        screen.counterValue.addTextChangedListener(
                SimpleT1Watcher(callback, counter)
        )
    }

    /**
     * Passes each T1 edit, empty text included, straight to onVlT1Changed, matching the report
     * made for restored text above.
     */
    class SimpleT1Watcher(
            private val callback: MeterActionListener,
            private val counter: TmkMeters
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            callback.onVlT1Changed(counter, s.toString())
        }
    }
}
