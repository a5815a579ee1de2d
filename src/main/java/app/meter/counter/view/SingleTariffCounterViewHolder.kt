/*
 * Fills one single-tariff meter card from a MesCounter and reports the typed reading to a
 * MesCounterListener. bind shows an optional notice, the title, the transmission date, the tariff
 * and invoice values and the last reading. It then restores any initial input and attaches one
 * TextWatcher and a send click listener. The watcher from the previous bind is kept in a field and
 * removed before the input text is set, so restoring the new item's value is not reported for the
 * old item. The send button starts disabled on every bind and is passed to the listener with each
 * value change.
 */
package app.meter.counter.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import java.util.Date
import ru.valledex.lkcomu_tmk.R.id as IdRes
import ru.valledex.lkcomu_tmk.R.string as StringRes
import app.utils.DateFormatter
import app.common.util.ext.CounterScale
import app.energy.account.util.ext.DateFormats
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.utils.extensions.show
import app.presentation.screens.counters.MesCounterListener
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class SingleTariffCounterViewHolder(itemView: View, val context: Context): MesCounterHolder(itemView) {

    /**
     * Holds the watcher from the previous bind, or null before the first one. bind removes it
     * before rewriting the input text.
     */
    private var t1Watcher: TextWatcher? = null

    override fun bind(item: MesCounter, presenter: MesCounterListener) {
        super.bind(item, presenter)

        var screenText = context.getString(StringRes.counterNumberPrefix) + " " + item.nmMeterNum
        val scale = CounterScale.getScale(item.vlShZnk)


        //показываем заметку
        item.nmNotice?.let {
            // The notice layout is shown only when nmNotice is non-null. The null case leaves its
            // visibility unchanged.
            view?.findViewById<View>(IdRes.noticeLayout)!!.show()
            view?.findViewById<AppCompatTextView>(IdRes.noticeText)!!.setText(ErrorLogger.formatNotice(it))
        }

        //номер счетчика(Заголовок крточки)
        item.dtMpi?.let {
            // This block reads screenText before the date branches below overwrite it, so it must
            // stay above them.
            view?.findViewById<AppCompatTextView>(IdRes.counterNumberTitle)!!.setText(screenText)
            view?.findViewById<AppCompatTextView>(IdRes.counterNumberTitle)!!.setContentDescription(
                    context.getString(StringRes.counterNumberPrefix) + ErrorLogger.formatNumber(item.nmMeterNum.toString()))
        }

        //заголовок
        view?.findViewById<AppCompatTextView>(IdRes.counterHeaderDescription)!!.setText(item.headerDescription)


        // дата или подтверждение передачи счетчика
        if (item.prChangeMeter != null && item.prChangeMeter != 1) {
            // When prChangeMeter is non-null and not 1, for example 2, the card shows the date
            // plus the time. A null or 1 value shows the date only. A null dtIndInv writes nothing
            // in either case.
            item.dtIndInv?.let {
                screenText = context.getString(StringRes.transmittedDatePrefix) + DateFormatter.toDisplayDate(it) +
                        ". " + context.getString(StringRes.transmittedTimePrefix) + DateFormatter.toDisplayTime(it, context)
                view?.findViewById<TextView>(IdRes.counterTransmissionDate)!!.setText(screenText)
            }
        } else {
            item.dtIndInv?.let {
                screenText = context.getString(StringRes.transmissionDatePrefix) + DateFormatter.toDisplayDate(it)
                view?.findViewById<TextView>(IdRes.counterTransmissionDate)!!.setText(screenText)
            }
        }

        item.nmT1?.let  {
            view?.findViewById<TextView>(IdRes.counterTariffName)!!.setText(it)
        }

        //ШЗ должно быть больше 0
        if (item.vlShZnk > 0) {
            // Filters are applied to the input only when vlShZnk is above 0.
            val inputFilter = view?.findViewById<TextInputEditText>(IdRes.counter_value_t1)!!
            applyInputFilters(inputFilter, item)
        }

        view?.findViewById<Button>(IdRes.sendCounterButton)!!.setEnabled(false)

        //время последнего считывания
        //Если были показания сегодня
        if (item.vlT1Today != null) {
            // With a reading today, the shown time is the current device time from
            // DateFormats.formatTime, not a stored timestamp.
            view?.findViewById<TextView>(IdRes.counterLastValue)!!
                    .setText(formatWithUnit(scale, item.vlT1Today!!.toFloat()))
            view?.findViewById<TextView>(IdRes.counterLastValueDate)!!
                    .setText(DateFormats.formatTime(Date()))
        }
        //если показаний не было, то видим последние и время их подачи
        else {
            view?.findViewById<TextView>(IdRes.counterLastValue)!!
                    .setText(formatWithUnit(scale, item.vlT1LastInd))
            item.dtLastInd?.let  {
                view?.findViewById<TextView>(IdRes.counterLastValueDate)!!
                        .setText(DateFormatter.toDisplayDate(it))
            }
        }


        // This must come before the setText below. Otherwise the old watcher would fire with the
        // restored text and the previous item.
        t1Watcher?.let {
            view?.findViewById<TextInputEditText>(IdRes.counter_value_t1)!!.removeTextChangedListener(it)
        }

        // The new watcher is added only further down, so this setText fires no listener, and the
        // presenter is called directly with the same value.
        if (item.vlT1InitialValue != null) {
            view?.findViewById<TextInputEditText>(IdRes.counter_value_t1)!!
                    .setText(item.vlT1InitialValue!!)
            presenter.onVlT1Changed(item, item.vlT1InitialValue!!,
                    view?.findViewById<Button>(IdRes.sendCounterButton))
        }

        if (item.isAvailable) {
            val helpText = if (item.isDecimalAvailable) item.decimalHint else item.integerHint
            view?.findViewById<TextView>(IdRes.counterTransmissionHelpInput)!!
                    .setText(helpText)
            view?.findViewById<View>(IdRes.counterTransmissionHelpInput)!!.show()
        }

        // The invoice value and name are written on every bind, whatever the availability.
        view?.findViewById<TextView>(IdRes.counterInvValue)!!.setText(formatWithUnit(scale, item.vlT1Inv))
        view?.findViewById<TextView>(IdRes.counterInvName)!!.setText(item.nmT1Inv)

        // The field is enabled only for available counters, but the watcher is attached either way
        // and stored for removal on the next bind.
        view?.findViewById<TextInputEditText>(IdRes.counter_value_t1)!!.setEnabled(item.isAvailable)
        view?.findViewById<TextInputEditText>(IdRes.counter_value_t1)!!
                .addTextChangedListener(SingleTariffT1Watcher(presenter, item, this).also { t1Watcher = it })

        view?.findViewById<Button>(IdRes.sendCounterButton)!!.setOnClickListener { onSendClick(presenter, item, it) }

    }

    // передает введенное значение T1 в presenter
    private class SingleTariffT1Watcher(val presenter: MesCounterListener,
                                        val counter: MesCounter,
                                        val holder: SingleTariffCounterViewHolder): TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Forwards the full current text on each change. The send button is looked up through the
         * holder when the change happens.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onVlT1Changed(counter, s.toString(), holder.view?.findViewById<Button>(IdRes.sendCounterButton))
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    companion object {

        /**
         * Hands the item captured when the click listener was set to sendCounter.
         */
        private fun onSendClick(presenter: MesCounterListener, item: MesCounter, view: View) {
            presenter.sendCounter(item)
        }

    }



}
