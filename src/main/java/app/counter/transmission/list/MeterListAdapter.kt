/*
 * Displays meters with one of three row layouts, chosen by how many readings a meter takes. The
 * input count maps to a view type, the view type to a binding and holder class, and each holder
 * receives the meter and the shared action listener when bound. Assigning a new meter list redraws
 * all rows.
 */
package app.counter.transmission.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import counter.transmission.fill.MeterActionListener
import app.counters.transmission.holder.CounterTransmissionHolder
import app.counters.transmission.holder.CounterViewHolder
import app.counters.transmission.holder.ExtendedCounterHolder
import app.counters.transmission.holder.SimpleCounterHolder
import app.meters.view.SingleCounterMeterItemBinding
import app.meters.view.TmkCountersMetersDoubleBinding
import app.meters.view.TripleCounterMeterItemBinding
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

class MeterListAdapter(val callback: MeterActionListener) : RecyclerView.Adapter<CounterViewHolder>() {

    var meters = listOf<TmkMeters>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Input counts 2 and 3 keep their own view types; any other count, such as 0, 1 or 4, falls
     * back to type 1, the single-input row.
     */
    override fun getItemViewType(position: Int): Int {
        val type = meters[position].inputCount
        return when (type) {
            2 -> 2
            3 -> 3
            else -> 1
        }
    }

    /**
     * View types come only from getItemViewType, so the else branch just repeats type 1 as a
     * fallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CounterViewHolder {
        return when (viewType) {
            1 -> {
                val binding: SingleCounterMeterItemBinding = SingleCounterMeterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SimpleCounterHolder(binding)
            }

            2 -> {
                val binding: TmkCountersMetersDoubleBinding = TmkCountersMetersDoubleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ExtendedCounterHolder(binding)
            }

            3 -> {
                val binding: TripleCounterMeterItemBinding = TripleCounterMeterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CounterTransmissionHolder(binding)
            }

            else -> {
                val binding: SingleCounterMeterItemBinding = SingleCounterMeterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SimpleCounterHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: CounterViewHolder, position: Int) {
        // The listener is passed on every bind, so each holder reports actions for the meter it
        // currently shows.
        holder.bind(meters[position], callback)
    }

    override fun getItemCount() = meters.size

    companion object
}
