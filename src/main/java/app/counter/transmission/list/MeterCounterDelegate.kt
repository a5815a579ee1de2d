/*
 * Supplies the row type for meter counters in the delegating counter list. It claims positions
 * holding a TmkMeters, inflates the meters row layout, and binds the meter number and name, with
 * clicks going back to the supplied callback.
 */
package app.counter.transmission.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.extensions.formatString
import ru.valledex.lkkcomu.utils.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

class MeterCounterDelegate(
    val onCounterClick: (Counter) -> Unit
) : AdapterDelegate<List<Counter>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MeterViewHolder(parent.inflate(R.layout.item_counter_meters))

    /**
     * Only TmkMeters items match, and the cast in onBindViewHolder relies on this check.
     */
    override fun isForViewType(items: List<Counter>, position: Int) =
        items[position] is TmkMeters

    inner class MeterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.titleTextView)
        private val subtitleView: TextView = view.findViewById(R.id.subtitleTextView)

        fun bind(item: TmkMeters) {
            itemView.setOnClickListener { onCounterClick(item) }
            // Missing number or name fall back to empty text, so both views are rewritten on every
            // bind.
            titleView.text = itemView.context.formatString(R.string.counters_transmission_counter_number_meters, item.nmMeterNum ?: "")
            subtitleView.text = item.nmMeter ?: ""
        }
    }

    override fun onBindViewHolder(items: List<Counter>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        with(holder as MeterViewHolder) {
            bind(items[position] as TmkMeters)
        }
    }
}
