/*
 * Binds one three-tariff meter reading row. Tariff names and the inventory-date readings are shown
 * as labels. Today's readings prefill three editable fields and are reported at once through
 * MeterActionListener. A separate block shows either today's readings with today's date or the
 * last recorded readings with their date. Each field then gets a digit-count filter from the
 * meter's integer and decimal counts, and a watcher that forwards every edit to the matching
 * onVlT*Changed callback with the same TmkMeters instance.
 */
package app.counters.transmission.holder

import android.text.Editable
import android.text.TextWatcher
import app.catalog.mapper.DecimalFormatter
import counter.transmission.fill.MeterActionListener
import app.meters.view.TripleCounterMeterItemBinding
import app.core.main.utils.ext.DateUtils.numericFormatDateWithCheckInputFormat
import app.common.util.ext.CounterScale
import app.ui.utils.ext.format
import java.util.Date
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

class CounterTransmissionHolder(private val binding: TripleCounterMeterItemBinding) :
    CounterViewHolder(binding.root) {

    /**
     * Order matters: values are written into the fields and reported before the filters and
     * watchers are installed, so the watchers added in this call do not fire for the prefill.
     */
    override fun bind(counter: TmkMeters, callback: MeterActionListener) {
        super.bind(counter, callback)
        // One scale from vlShZnk is shared by every formatted reading in the row, so all three
        // tariffs are formatted the same way.
        val scale = CounterScale.scaleOf(
            counter.vlShZnk
        )

        binding.run {
            // Показание на дату инв
            singleTariffName.text = counter.nmT1
            // A null inventory reading leaves the label's text as it was instead of clearing it.
            counter.vlT1Inv?.let { singleTariffPreviousValueData.text = formatWithSuffix(scale, it.toFloat()) }

            doubleTariffName.text = counter.nmT2
            counter.vlT2Inv?.let { doubleTariffPreviousValueData.text = formatWithSuffix(scale, it.toFloat()) }

            tripleTariffName.text = counter.nmT3
            counter.vlT3Inv?.let { triplePreviousValueData.text = formatWithSuffix(scale, it.toFloat()) }

            // Показание на текц дату
            singleTariffPreviousValueTitle.text = counter.nmT1.orEmpty()
            doubleTariffPreviousValueTitle.text = counter.nmT2.orEmpty()
            triplePreviousValueTitle.text = counter.nmT3.orEmpty()

            // Ввод данных
            counter.vlT1Today?.let {
                // Example: a today value of 123 becomes the string "123.0" through Float; if the
                // comma formatter yields "123,0" and decimalCount is 0, keepIntegerPart returns
                // "123", which is both shown and passed to onVlT1Changed.
                val formattedValue = keepIntegerPart(
                    DecimalFormatter.toCommaSeparated(it.toFloat().toString()).orEmpty(),
                    counter.decimalCount
                )
                counterValueT1.text = Editable.Factory().newEditable(formattedValue)
                callback.onVlT1Changed(counter, formattedValue)
            }
            counter.vlT2Today?.let {
                // Same as T1, reported through onVlT2Changed, which matches the T2 watcher.
                val formattedValue = keepIntegerPart(
                    DecimalFormatter.toCommaSeparated(it.toFloat().toString()).orEmpty(),
                    counter.decimalCount
                )
                counterValueT2.text = Editable.Factory().newEditable(formattedValue)
                callback.onVlT2Changed(counter, formattedValue)
            }
            counter.vlT3Today?.let {
                // Same as T1, reported through onVlT3Changed, which matches the T3 watcher.
                val formattedValue = keepIntegerPart(
                    DecimalFormatter.toCommaSeparated(it.toFloat().toString()).orEmpty(),
                    counter.decimalCount
                )
                counterValueT3.text = Editable.Factory().newEditable(formattedValue)
                callback.onVlT3Changed(counter, formattedValue)
            }

            // Today's readings replace the last-indication block only when all three tariffs have
            // one; if any is missing, the block falls back to dtLastInd and the vlT*LastInd
            // values, each skipped when null.
            if (counter.vlT1Today != null && counter.vlT2Today != null && counter.vlT3Today != null) {
                // Date() is the device's current time, shown through the format extension.
                previousDataDate.text = Date().format()
                // These !! reads are guarded by the null checks in the condition above.
                previousDateValue.text = formatWithSuffix(scale, counter.vlT1Today!!.toFloat())
                doublePreviousDateValue.text = formatWithSuffix(scale, counter.vlT2Today!!.toFloat())
                triplePreviousDateValue.text = formatWithSuffix(scale, counter.vlT3Today!!.toFloat())
            } else {
                previousDataDate.text = numericFormatDateWithCheckInputFormat(counter.dtLastInd)
                counter.vlT1LastInd?.let { previousDateValue.text = formatWithSuffix(scale, it.toFloat()) }
                counter.vlT2LastInd?.let { doublePreviousDateValue.text = formatWithSuffix(scale, it.toFloat()) }
                counter.vlT3LastInd?.let { triplePreviousDateValue.text = formatWithSuffix(scale, it.toFloat()) }
            }

            singleTariffNameTv.text = counter.nmT1.orEmpty()
            doubleTariffNameTv.text = counter.nmT2.orEmpty()
            tripleTariffNameTv.text = counter.nmT3.orEmpty()

            // Определим кол-во целой и десятичной части для поля ввода
            setInputFilter(
                counterValueT1,
                counter.integerCount,
                counter.decimalCount
            )
            setInputFilter(
                counterValueT2,
                counter.integerCount,
                counter.decimalCount
            )
            setInputFilter(
                counterValueT3,
                counter.integerCount,
                counter.decimalCount
            )

            // Добавим слушателей
            counterValueT1.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {}
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    callback.onVlT1Changed(counter, text.toString())
                }
            })
            counterValueT2.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {}
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    callback.onVlT2Changed(counter, text.toString())
                }
            })
            counterValueT3.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {}
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    callback.onVlT3Changed(counter, text.toString())
                }
            })
        }
    }
}
