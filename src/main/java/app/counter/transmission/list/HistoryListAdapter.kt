/*
 * Renders history counters as editable rows, each showing number, service, next check date, the
 * last transmitted value and an input field for a new reading. Replacing the items list redraws
 * every row. Each bind swaps the row's text watcher for one tied to the current counter, so typed
 * changes reach the listener's onNewVlChanged together with that counter and the field text.
 */
package app.counter.transmission.list

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog.mapper.DecimalFormatter
import counter.transmission.fill.ViewHistoryIndicationListener
import app.counters.transmission.holder.CounterInputHelper
import app.meters.view.ViewHistoryCounterItemBinding
import app.utils.DateFormatter
import app.utils.extensions.formatString
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

class HistoryListAdapter(private val callback: ViewHistoryIndicationListener) : RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder>() {

    /**
     * Assigning a new list triggers a full redraw with no diffing, so every visible row is rebound
     * after each assignment.
     */
    var items: List<TmkViewHistoryCounter> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The binding is inflated without attaching to the parent, because RecyclerView adds the row
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding: ViewHistoryCounterItemBinding = ViewHistoryCounterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class HistoryViewHolder(
        private val binding: ViewHistoryCounterItemBinding
    ) : RecyclerView.ViewHolder(binding.root), CounterInputHelper {

        /**
         * Holds the watcher attached by the last bind, so the next bind of this reused row can
         * detach it.
         */
        private var valueWatcher: TextWatcher? = null

        fun bind(counter: TmkViewHistoryCounter) {
            val context = itemView.context
            binding.title.text = context.formatString(
                R.string.counters_transmission_counter_number_view_history,
                counter.number.orEmpty(),
                counter.service.orEmpty()
            )
            // The subtitle is written only when a next check date exists; otherwise the view is
            // left untouched.
            counter.dtNextCheck?.let {
                val nextCheckDate: String = DateFormatter.numericFormatDateWithCheckInputFormat(it)
                binding.subtitle.text = context.formatString(R.string.counters_transmission_mpi, nextCheckDate)
            }
            // Uses the same date helper as the next check date, then fills the previous-period
            // title.
            val lastTransfDate: String = DateFormatter.numericFormatDateWithCheckInputFormat(counter.dtLastTransfInd)
            binding.previousPeriodTitle.text = context.formatString(
                R.string.counters_transmission_last_transmitted_values_date,
                lastTransfDate
            )
            counter.lastTransfInd?.let {
                // The last value passes through Float and back to text before normalizing, so a
                // value of 12 reaches normalizeDecimal as "12.0".
                val formatted = it.toFloat()
                binding.previousDateValue.text = context.formatString(
                    R.string.counters_transmission_previous_data_water,
                    DecimalFormatter.normalizeDecimal(formatted.toString()).orEmpty()
                )
            }
            binding.counterValue.apply {
                // Detaching the old watcher first keeps the setText calls below from firing the
                // previous counter's callback.
                valueWatcher?.let { removeTextChangedListener(it) }
                // Applies this counter's integerCount and decimalCount through the
                // CounterInputHelper filter before any text is set.
                setInputFilter(this, counter.integerCount, counter.decimalCount)
                // A prefilled initial value is reported to the callback right away, because
                // setText runs before the watcher is attached; without one the field shows this
                // counter's own entered value, not a recycled row's text.
                counter.vlT1InitialValue?.let {
                    // keepIntegerPart reshapes the initial value using decimalCount, and the
                    // result is both shown in the field and reported.
                    val cItem = keepIntegerPart(it, counter.decimalCount)
                    setText(Editable.Factory().newEditable(cItem))
                    callback.onNewVlChanged(counter, cItem)
                } ?: setText(counter.newVlIndication)
                // The previous bind's watcher is removed above, so only this counter is reported.
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Fires on every edit, including each keystroke, and passes the whole current
                    // text rather than only the changed part.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        callback.onNewVlChanged(counter, s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { valueWatcher = it })
            }
            binding.counterHint.text = if (counter.isDecimalAvailable) counter.decimalHint else counter.integerHint
        }
    }

}
