/*
 * Row holder for a two-tariff meter. After the base header it shows each tariff's name and
 * previous-period value, pre-fills the T1 and T2 inputs from today's values, and fills a last-data
 * block. Input reaches MeterActionListener in two ways: once directly during bind for each
 * pre-filled value, then on every edit through the two watchers. Filters and watchers are attached
 * at the end of bind, after the pre-fill, so setting the pre-filled text does not fire a watcher
 * itself.
 */
package app.counters.transmission.holder

import android.text.Editable
import android.text.TextWatcher
import app.catalog.mapper.DecimalFormatter
import app.utils.DateFormatter
import app.common.util.ext.CounterScale
import app.common.util.ext.formatDate
import app.meters.view.TmkCountersMetersDoubleBinding
import counter.transmission.fill.MeterActionListener
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import java.util.Date

class ExtendedCounterHolder(
        private val screen: TmkCountersMetersDoubleBinding
) : CounterViewHolder(screen.root) {

    override fun bind(counter: TmkMeters, callback: MeterActionListener) {
        super.bind(counter, callback)


        val scale = CounterScale.scaleOf(counter.vlShZnk) // Количество знаков после запятой

        screen.singleTariffNameTextView.text = counter.nmT1
        // The previous-period values are optional; a null value leaves that view as it was.
        counter.vlT1Inv?.let {
            screen.previousDateValueTextView.text =
                    formatWithSuffix(scale, it.toFloat())
        }

        screen.doubleTariffNameTextView.text = counter.nmT2
        counter.vlT2Inv?.let {
            screen.doublePreviousDateValueTextView.text =
                    formatWithSuffix(scale, it.toFloat())
        }
        screen.singleTariffPreviousValueTitleTextView.text = counter.nmT1.orEmpty()
        screen.doubleTariffPreviousValueTitleTextView.text = counter.nmT2.orEmpty()

        counter.vlT1Today?.let {
            val commaSeparated = DecimalFormatter.toCommaSeparated(it.toFloat().toString())
            // The reading goes through a float string and comma formatting, then is trimmed by
            // keepIntegerPart with decimalCount (0 when null). The same string is shown and
            // reported, so the listener already holds the value before any edit.
            val formatCount = keepIntegerPart(commaSeparated.orEmpty(), counter.decimalCount ?: 0)
            screen.counterValueT1.text = Editable.Factory().newEditable(formatCount)
            // The T1 field reports through onVlT1Changed and T2 through onVlT2Changed; the
            // watchers below keep the same pairing, so change both together.
            callback.onVlT1Changed(counter, formatCount)
        }

        counter.vlT2Today?.let {
            val commaSeparated = DecimalFormatter.toCommaSeparated(it.toFloat().toString())
            val formatCount = keepIntegerPart(commaSeparated.orEmpty(), counter.decimalCount ?: 0)
            screen.counterValueT2.text = Editable.Factory().newEditable(formatCount)
            callback.onVlT2Changed(counter, formatCount)
        }
        // Today's date and values are used only when both tariffs have a value for today. If just
        // T1 has one, the block falls back to the last recorded date and values, while the T1
        // input still shows today's value.
        if (counter.vlT1Today != null && counter.vlT2Today != null) {
            screen.previousDataDateTextView.text = formatDate(Date())
            screen.singleTariffPreviousValueDataTextView.text = formatWithSuffix(scale, counter.vlT1Today!!.toFloat())
            screen.doubleTariffPreviousValueDataTextView.text = formatWithSuffix(scale, counter.vlT2Today!!.toFloat())
        } else {
            screen.previousDataDateTextView.text =
                    DateFormatter.numericFormatDateWithCheckInputFormat(counter.dtLastInd)
            counter.vlT1LastInd?.let {
                screen.singleTariffPreviousValueDataTextView.text =
                        formatWithSuffix(scale, it.toFloat())
            }
            counter.vlT2LastInd?.let {
                screen.doubleTariffPreviousValueDataTextView.text =
                        formatWithSuffix(scale, it.toFloat())
            }

        }
        screen.singleTariffNameTv.text = counter.nmT1.orEmpty()
        screen.doubleTariffNameTv.text = counter.nmT2.orEmpty()

        // Both inputs share the counter's integer and decimal limits.
        setInputFilter(screen.counterValueT1, counter.integerCount, counter.decimalCount)
        setInputFilter(screen.counterValueT2, counter.integerCount, counter.decimalCount)

        // Each bind adds another watcher. Rebinding the same holder would therefore report every
        // edit once per watcher.
        screen.counterValueT1.addTextChangedListener(
                ExtendedT1Watcher(callback, counter)
        )
        screen.counterValueT2.addTextChangedListener(
                ExtendedT2Watcher(callback, counter)
        )
    }

    /**
     * Forwards every T1 edit, empty text included, to onVlT1Changed as the full current text; the
     * other two callbacks do nothing.
     */
    class ExtendedT1Watcher(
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

    /**
     * Same as the T1 watcher but for the second tariff, going to onVlT2Changed.
     */
    class ExtendedT2Watcher(
            private val callback: MeterActionListener,
            private val counter: TmkMeters
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            callback.onVlT2Changed(counter, s.toString())
        }
    }

}
