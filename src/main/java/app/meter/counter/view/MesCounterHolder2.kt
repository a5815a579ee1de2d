/*
 * Binds one meter row with up to three tariffs. It fills the labels, the earlier and last readings
 * and the dates from a MesCounter, sets up the three reading inputs and the send button, and
 * reports entered values to a MesCounterListener. Each bind first detaches the watchers kept from
 * the previous bind and then writes the texts. It next pushes any initial values to the presenter,
 * and only after that attaches new Tariff1/2/3TextWatcher instances, so the setText calls made
 * during binding never reach this class's watchers. The three watcher fields are the only state
 * kept between binds.
 */
package app.meter.counter.view

import android.content.Context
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
import app.core.main.utils.ext.DateUtils
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.presentation.screens.counters.MesCounterListener
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class MesCounterHolder2(itemView: View,
                        val context: Context) : MesCounterHolder(itemView) {

    /**
     * Each field holds the watcher attached by the last bind, so the next bind can remove exactly
     * that instance. They are null before the first bind, and then nothing is removed.
     */
    private var tariff1Watcher: TextWatcher? = null
    private var tariff2Watcher: TextWatcher? = null
    private var tariff3Watcher: TextWatcher? = null

    override fun bind(item: MesCounter, presenter: MesCounterListener) {
        super.bind(item, presenter)

        // Removal has to happen before the initial values are written further down. Otherwise the
        // old watcher would report the new text against the item that was bound before.
        containerView?.findViewById<TextInputEditText>(IdRes.tariff1Input)?.let { input -> tariff1Watcher?.let { input.removeTextChangedListener(it) } }
        containerView?.findViewById<TextInputEditText>(IdRes.tariff2Input)?.let { input -> tariff2Watcher?.let { input.removeTextChangedListener(it) } }
        containerView?.findViewById<TextInputEditText>(IdRes.tariff3Input)?.let { input -> tariff3Watcher?.let { input.removeTextChangedListener(it) } }

        val numTxt = context.getString(StringRes.counterNumberLabel) + " " + item.nmMeterNum
        // The scale is derived once from vlShZnk and shared by every reading formatted below.
        val decimals = CounterScale.decimalsOf(item.vlShZnk)

        // The title and its content description are written only when dtMpi is non-null. The
        // visible text puts a space between label and number, while the description appends the
        // converted number directly to the label.
        item.dtMpi?.let {
            containerView?.findViewById<AppCompatTextView>(IdRes.counterNumberTitle)?.text = numTxt
            containerView?.findViewById<AppCompatTextView>(IdRes.counterNumberTitle)!!.contentDescription = context.getString(StringRes.counterNumberLabel) + ErrorLogger.toContentDescription(item.nmMeterNum.toString())
        }

        containerView?.findViewById<AppCompatTextView>(IdRes.counterHeaderDescription)?.let { it.text = item.headerDescription }

        // Any prChangeMeter other than null or 1, for example 2 or 0, gives the long form: label,
        // formatted date, details label and a textual date. Null or 1 gives the short label plus
        // the formatted date. In both cases nothing is written when dtIndInv is null.
        if (item.prChangeMeter != null && (item.prChangeMeter != 1)) {
            item.dtIndInv?.let {
                val message = context.getString(StringRes.invDateLabel) +
                        DateFormatter.formatDate(it) +
                        ". " +
                        context.getString(StringRes.invDateDetailsLabel) +
                        DateFormatter.formatDateText(it, context)
                containerView?.findViewById<TextView>(IdRes.counterInfoMessage)?.let { it.text = message }
            }
        } else {
            item.dtIndInv?.let {
                val s = context.getString(StringRes.invDateShortLabel) + DateFormatter.formatDate(it)
                containerView?.findViewById<TextView>(IdRes.counterInfoMessage)!!.text = s
            }
        }

        // Names are written only when present, so a null name leaves the view's previous text. The
        // values below are written unconditionally.
        item.nmT1Inv?.let { containerView?.findViewById<TextView>(IdRes.tariff1InvName)?.let { it.text = item.nmT1Inv } }
        item.nmT2Inv?.let { containerView?.findViewById<TextView>(IdRes.tariff2InvName)?.let { it.text = item.nmT2Inv } }
        item.nmT3Inv?.let { containerView?.findViewById<TextView>(IdRes.tariff3InvName)?.let { it.text = item.nmT3Inv } }

        containerView?.findViewById<TextView>(IdRes.tariff1InvValue)?.let {
            it.text = formatWithUnit(decimals, item.vlT1Inv)
        }

        containerView?.findViewById<TextView>(IdRes.tariff2InvValue)?.let {
            it.text = formatWithUnit(decimals, item.vlT2Inv)
        }

        containerView?.findViewById<TextView>(IdRes.tariff3InvValue)?.let {
            it.text = formatWithUnit(decimals, item.vlT3Inv)
        }

        item.nmT1?.let {
            containerView?.findViewById<TextView>(IdRes.tariff1Name)?.let { it.text = item.nmT1 }
            containerView?.findViewById<AppCompatTextView>(IdRes.tariff1Label)?.let { it.text = item.nmT1 }

        }

        item.nmT2?.let {
            containerView?.findViewById<TextView>(IdRes.tariff2Name)?.let { it.text = item.nmT2 }
            containerView?.findViewById<AppCompatTextView>(IdRes.tariff2Label)?.let { it.text = item.nmT2 }
        }

        item.nmT3?.let {
            containerView?.findViewById<TextView>(IdRes.tariff3Name)?.let { it.text = item.nmT3 }
            containerView?.findViewById<AppCompatTextView>(IdRes.tariff3Label)?.let { it.text = item.nmT3 }
        }

        // Input filters are applied only when vlShZnk is positive. With 0 the inputs keep whatever
        // filters they already had.
        if (item.vlShZnk > 0f) {
            containerView?.findViewById<TextInputEditText>(IdRes.tariff1Input)?.let {
                applyInputFilters(it, item)
            }

            containerView?.findViewById<TextInputEditText>(IdRes.tariff2Input)?.let {
                applyInputFilters(it, item)
            }

            containerView?.findViewById<TextInputEditText>(IdRes.tariff3Input)?.let {
                applyInputFilters(it, item)
            }

        }

        // The button is disabled on every bind. It is then passed as an argument to the
        // presenter's change callbacks below and in the watchers.
        containerView?.findViewById<Button>(IdRes.sendButton)!!.isEnabled = false

        // Today's readings are used only when all three are present, and the date shown is then
        // the current device time. If even one is null, for example vlT1Today is set but vlT3Today
        // is null, all three fall back to the last readings and dtLastInd.
        if (item.vlT1Today != null && item.vlT2Today != null && item.vlT3Today != null) {
            containerView?.findViewById<TextView>(IdRes.tariff1LastValue)?.let {
                val vlT1Today = item.vlT1Today!!
                it.text = formatWithUnit(decimals, vlT1Today)
            }

            containerView?.findViewById<TextView>(IdRes.tariff2LastValue)?.let {
                val vlT2Today = item.vlT2Today!!
                it.text = formatWithUnit(decimals, vlT2Today)
            }

            containerView?.findViewById<TextView>(IdRes.tariff3LastValue)?.let {
                val vlT3Today = item.vlT3Today!!
                it.text = formatWithUnit(decimals, vlT3Today)
            }

            containerView?.findViewById<TextView>(IdRes.lastValueDate)?.let { it.text = DateUtils.toDisplayString(Date()) }
        } else {
            containerView?.findViewById<TextView>(IdRes.tariff1LastValue)?.let {
                it.text = formatWithUnit(decimals, item.vlT1LastInd)
            }

            containerView?.findViewById<TextView>(IdRes.tariff2LastValue)?.let {
                it.text = formatWithUnit(decimals, item.vlT2LastInd)
            }

            containerView?.findViewById<TextView>(IdRes.tariff3LastValue)?.let {
                it.text = formatWithUnit(decimals, item.vlT3LastInd)
            }

            item.dtLastInd?.let {
                containerView?.findViewById<TextView>(IdRes.lastValueDate)!!.text = DateFormatter.formatDate(it)
            }
        }

        // All three initial values must be present. None of this class's watchers is attached at
        // this point, so setText reports nothing. The presenter is therefore told of the same
        // values explicitly, together with the send button.
        if (item.vlT1InitialValue != null
                && item.vlT2InitialValue != null
                && item.vlT3InitialValue != null) {
            containerView?.findViewById<TextInputEditText>(IdRes.tariff1Input)
                    ?.setText(item.vlT1InitialValue)

            containerView?.findViewById<TextInputEditText>(IdRes.tariff2Input)
                    ?.setText(item.vlT2InitialValue)

            containerView?.findViewById<TextInputEditText>(IdRes.tariff3Input)
                    ?.setText(item.vlT3InitialValue)

            presenter.onVlT1Changed(item, item.vlT1InitialValue, containerView?.findViewById(IdRes.sendButton))

            presenter.onVlT2Changed(item, item.vlT2InitialValue, containerView?.findViewById(IdRes.sendButton))

            presenter.onVlT3Changed(item, item.vlT3InitialValue, containerView?.findViewById(IdRes.sendButton))

        }

        // Hint text and visibility are set only for available counters. The hint is decimalHint or
        // integerHint, chosen by isDecimalAvailable.
        if (item.isAvailable) {
            val headerHint = if (item.isDecimalAvailable) {
                item.decimalHint
            } else {
                item.integerHint
            }

            containerView?.findViewById<TextView>(IdRes.counterTransmissionHelpInput)!!.text = headerHint

            val img = containerView?.findViewById<View>(IdRes.counterTransmissionHelpInput)
            ViewUtils.show(img!!)
        }

        // Each input is editable exactly when isAvailable is true.
        containerView?.findViewById<TextInputEditText>(IdRes.tariff1Input)?.isEnabled = item.isAvailable

        // The watchers from the previous bind are removed at the start of bind, so a recycled
        // row fires callbacks only for the item it is bound to now.
        containerView?.findViewById<TextInputEditText>(IdRes.tariff1Input)?.addTextChangedListener(Tariff1TextWatcher(presenter, item, this).also { tariff1Watcher = it })

        containerView?.findViewById<TextInputEditText>(IdRes.tariff2Input)?.isEnabled = item.isAvailable

        // The new instances are stored so that the next bind can detach them.
        containerView?.findViewById<TextInputEditText>(IdRes.tariff2Input)?.addTextChangedListener(Tariff2TextWatcher(presenter, item, this).also { tariff2Watcher = it })

        containerView?.findViewById<TextInputEditText>(IdRes.tariff3Input)?.isEnabled = item.isAvailable

        containerView?.findViewById<TextInputEditText>(IdRes.tariff3Input)?.addTextChangedListener(Tariff3TextWatcher(presenter, item, this).also { tariff3Watcher = it })

        // The listener is replaced on every bind, so a click sends the item bound now rather than
        // an earlier one.
        containerView?.findViewById<Button>(IdRes.sendButton)!!.setOnClickListener {
            presenter.sendCounter(item)
        }

    }

}
