/*
 * Fills one dual-tariff meter card from a MesCounter and passes what the user types in the T1 and
 * T2 fields to a MesCounterListener. bind writes the header, transmission date, tariff names,
 * invoice values and previous readings. It then restores any initial input and attaches two
 * TextWatchers and a send click listener. Each watcher is tied to the item it was created for, so
 * both are kept in fields and a later bind on the same holder detaches them before writing new
 * text. Every text change and the send click reach the listener together with the bound item, and
 * the send button starts disabled on each bind.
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

class DualTariffCounterViewHolder(itemView: View, val context: Context): MesCounterHolder(itemView) {

    /**
     * Holds the watcher that the previous bind added to the T1 field, or null before the first
     * bind. bind removes it so that edits are not reported against the previous item.
     */
    private var t1TextWatcher: TextWatcher? = null
    private var t2TextWatcher: TextWatcher? = null

    /**
     * Each view is looked up with a non-null assertion, so the layout must contain every id used
     * here, or binding throws a NullPointerException.
     */
    override fun bind(item: MesCounter, presenter: MesCounterListener) {
        super.bind(item, presenter)
        // Old watchers are detached first because the setText calls below would otherwise fire
        // them with the new text and the old item.
        t1TextWatcher?.let { view?.findViewById<TextInputEditText>(IdRes.counter_value_t1_field)!!.removeTextChangedListener(it) }
        t2TextWatcher?.let { view?.findViewById<TextInputEditText>(IdRes.counter_value_t2_field)!!.removeTextChangedListener(it) }

        // screenText first holds the title. The date branches below reassign it, so the title
        // block must run before them.
        var screenText = context.getString(StringRes.counterNumberPrefix) + " " + item.nmMeterNum
        val scale = CounterScale.getScale(item.vlShZnk)
        //Номер счетчика(Заголовок крточки)
        item.dtMpi?.let {
            // The title is written only when dtMpi is non-null. Otherwise the title view keeps
            // whatever it showed before.
            view?.findViewById<AppCompatTextView>(IdRes.counterNumberTitle)!!.setText(screenText)
            view?.findViewById<AppCompatTextView>(IdRes.counterNumberTitle)!!.setContentDescription(
                    context.getString(StringRes.counterNumberPrefix) + ErrorLogger.formatNumber(item.nmMeterNum.toString()))
        }
        //заголовок
        view?.findViewById<AppCompatTextView>(IdRes.counterHeaderDescription)!!.setText(item.headerDescription)


        // дата или подтверждение передачи счетчика
        if ((item.prChangeMeter != null) &&(item.prChangeMeter != 1)) {
            // When prChangeMeter is non-null and not 1, for example 0, the card shows the
            // transmitted date followed by the time. A null dtIndInv writes nothing here.
            item.dtIndInv?.let {
                screenText = context.getString(StringRes.transmittedDatePrefix) + DateFormatter.toDisplayDate(it) +
                        ". " + context.getString(StringRes.transmittedTimePrefix) + DateFormatter.toDisplayTime(it, context)
                view?.findViewById<TextView>(IdRes.dualCounterTransmissionDate)!!.setText(screenText)
            }
        } else {
            // A null or 1 prChangeMeter shows only the transmission date prefix and date. Again,
            // nothing is written if dtIndInv is null.
            item.dtIndInv?.let {
                screenText = context.getString(StringRes.transmissionDatePrefix) + DateFormatter.toDisplayDate(it)
                view?.findViewById<TextView>(IdRes.dualCounterTransmissionDate)!!.setText(screenText)
            }
        }

        item.nmT1Inv?.let {
            view?.findViewById<TextView>(IdRes.counterT1InvName)!!.setText(it)
        }
        item.nmT2Inv?.let {
            view?.findViewById<TextView>(IdRes.counterT2InvName)!!.setText(it)
        }
        // Both invoice values are always written, even when their names above are null, using the
        // scale taken from vlShZnk.
        view?.findViewById<TextView>(IdRes.counter_value_t1)!!.setText(formatWithUnit(scale, item.vlT1Inv))
        view?.findViewById<TextView>(IdRes.counterT2InvValue)!!.setText(formatWithUnit(scale, item.vlT2Inv))
        item.nmT1?.let  {
            view?.findViewById<TextView>(IdRes.counterT1Name)!!.setText(it)
            view?.findViewById<TextView>(IdRes.counterT1InputName)!!.setText(it)
        }

        item.nmT2?.let {
            view?.findViewById<TextView>(IdRes.counterT2Name)!!.setText(it)
            view?.findViewById<TextView>(IdRes.counterT2InputName)!!.setText(it)
        }

        //ШЗ выше 0
        if (item.vlShZnk > 0) {
            // Input filters are applied to both fields only when vlShZnk is above 0. A zero or
            // negative value leaves the fields without them.
            val inputFilterT1 = view?.findViewById<TextInputEditText>(IdRes.counter_value_t1_field)!!
            applyInputFilters(inputFilterT1, item)
            val inputFilterT2 = view?.findViewById<TextInputEditText>(IdRes.counter_value_t2_field)!!
            applyInputFilters(inputFilterT2, item)
        }

        // The button is disabled on every bind. From here on it is passed to the listener with
        // each value change, including the restored initial values.
        view?.findViewById<Button>(IdRes.sendCounterButton)!!.setEnabled(false)
        //есть показания сегодня?
        if (item.vlT1Today != null && item.vlT2Today != null) {
            // Today's readings are shown only when both tariffs have one. If either is null, both
            // fall back to the last submitted values. The date shown is the current device date,
            // not a date from the item.
            view?.findViewById<TextView>(IdRes.counterT1LastValue)!!
                    .setText(formatWithUnit(scale, item.vlT1Today!!.toFloat()))
            view?.findViewById<TextView>(IdRes.counterT2LastValue)!!
                    .setText(formatWithUnit(scale, item.vlT2Today!!.toFloat()))
            view?.findViewById<TextView>(IdRes.dualCounterLastValueDate)!!
                    .setText(DateFormats.formatDate(Date()))
        }
        //иначе выводим последние показания и дату их подачи
        else {
            view?.findViewById<TextView>(IdRes.counterT1LastValue)!!
                    .setText(formatWithUnit(scale, item.vlT1LastInd))
            view?.findViewById<TextView>(IdRes.counterT2LastValue)!!
                    .setText(formatWithUnit(scale, item.vlT2LastInd))
            // Without dtLastInd, the last-value date view is left as it was.
            item.dtLastInd?.let {
                view?.findViewById<TextView>(IdRes.dualCounterLastValueDate)!!
                        .setText(DateFormatter.toDisplayDate(it))
            }
        }
        // Restoring is all-or-nothing: if either initial value is null, neither field is set here.
        // The new watchers are attached only further down, so these setText calls fire no
        // listener, and the presenter is told about both values directly.
        if (item.vlT1InitialValue != null &&item.vlT2InitialValue != null) {
            view?.findViewById<TextInputEditText>(IdRes.counter_value_t1_field)!!
                    .setText(item.vlT1InitialValue!!)
            view?.findViewById<TextInputEditText>(IdRes.counter_value_t2_field)!!
                    .setText(item.vlT2InitialValue!!)
            presenter.onVlT1Changed(item,item.vlT1InitialValue!!,
                    view?.findViewById<Button>(IdRes.sendCounterButton))
            presenter.onVlT2Changed(item,item.vlT2InitialValue!!,
                    view?.findViewById<Button>(IdRes.sendCounterButton))
        }
        // The help text is set and shown only for available counters. When isAvailable is false,
        // the view is left as it was.
        if (item.isAvailable) {
            val helpText = if (item.isDecimalAvailable) item.decimalHint else item.integerHint
            view?.findViewById<TextView>(IdRes.counterTransmissionHelpInput)!!
                    .setText(helpText)
            view?.findViewById<TextView>(IdRes.counterTransmissionHelpInput)!!.show()
        }

        // Editing is allowed only when isAvailable is true. The watcher is attached even to a
        // disabled field and stored so that the next bind can remove it.
        view?.findViewById<TextInputEditText>(IdRes.counter_value_t1_field)!!.setEnabled(item.isAvailable)
        view?.findViewById<TextInputEditText>(IdRes.counter_value_t1_field)!!
                .addTextChangedListener(DualTariffT1Watcher(presenter, item, this).also { t1TextWatcher = it })

        view?.findViewById<TextInputEditText>(IdRes.counter_value_t2_field)!!.setEnabled(item.isAvailable)
        view?.findViewById<TextInputEditText>(IdRes.counter_value_t2_field)!!
                .addTextChangedListener(DualTariffT2Watcher(presenter, item, this).also { t2TextWatcher = it })

        // The click uses the item captured at this bind. A rebind replaces the listener with one
        // for the new item.
        view?.findViewById<Button>(IdRes.sendCounterButton)!!.setOnClickListener { onSendClick(presenter, item, it) }

    }

    // передает введенное значение T1 в presenter
    private class DualTariffT1Watcher(val presenter: MesCounterListener,
                                      val counter: MesCounter,
                                      val holder: DualTariffCounterViewHolder): TextWatcher {

        /**
         * The before and after hooks are empty; only onTextChanged reports anything.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * On each change, the whole current text of the T1 field is sent as a string. The send
         * button is looked up through the holder when the change happens, not when the watcher is
         * created.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onVlT1Changed(counter, s.toString(), holder.view?.findViewById<Button>(IdRes.sendCounterButton))
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    // передает введенное значение T2 в presenter
    private class DualTariffT2Watcher(val presenter: MesCounterListener,
                                      val counter: MesCounter,
                                      val holder: DualTariffCounterViewHolder): TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Same flow as the T1 watcher, but for the T2 field and onVlT2Changed.
            presenter.onVlT2Changed(counter, s.toString(), holder.view?.findViewById<Button>(IdRes.sendCounterButton))
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }


    companion object {

        /**
         * Hands the item bound when the listener was set to sendCounter.
         */
        private fun onSendClick(presenter: MesCounterListener, item: MesCounter, view: View) {
            presenter.sendCounter(item)
        }
    }

}
