/*
 * Shows MES counters in a list, picking one of three row layouts and holder classes from each
 * counter's inputCount. getItemViewType turns inputCount into a view type, onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder passes the item and the shared presenter
 * to the holder's bind. presenter must be assigned before any row is bound.
 */
package app.counters.adapter

import android.view.View
import android.view.ViewGroup
import ru.valledex.lkkcomu.LayoutIds
import app.presentation.screens.counters.MesCounterListener
import app.meter.counter.view.DualTariffCounterViewHolder
import app.meter.counter.view.MesCounterHolder
import app.meter.counter.view.MesCounterHolder2
import app.meter.counter.view.SingleTariffCounterViewHolder
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter2
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class MesCountersAdapter : BaseListAdapter2<MesCounter, MesCounterHolder>() {

    var presenter: MesCounterListener? = null

    override fun onBindViewHolder(holder: MesCounterHolder, position: Int, payloads: List<Any>) {
        // Both values are force-unwrapped, so a null item or a presenter that was never set throws
        // NullPointerException here.
        holder.bind(getItem(position)!!, presenter!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MesCounterHolder {
        return when (viewType) {
            InputCount.ONE -> {
                val view: View = parent.inflate(LayoutIds.row_account_counter)
                SingleTariffCounterViewHolder(view, parent.context)
            }
            InputCount.SEVEN -> {
                val view: View = parent.inflate(LayoutIds.row_account_counter_v2)
                MesCounterHolder2(view, parent.context)
            }
            InputCount.FIVE -> {
                val view: View = parent.inflate(LayoutIds.row_account_counter_more)
                DualTariffCounterViewHolder(view, parent.context)
            }
            else -> {
                val view: View = parent.inflate(LayoutIds.row_account_counter)
                SingleTariffCounterViewHolder(view, parent.context)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val inputCount = getItem(position)!!.inputCount
        // For example, inputCount 2 gives view type 2 and a dual-tariff row, 3 gives 1 and
        // MesCounterHolder2, and any other value, including null, gives 0 and a single-tariff row.
        return when (inputCount) {
            InputCount.TWO -> InputCount.FIVE
            InputCount.THREE -> InputCount.SEVEN
            else -> InputCount.ONE
        }
    }

    companion object {
        /**
         * ONE, SEVEN and FIVE serve as view types, while TWO and THREE are compared with the
         * item's inputCount. FIVE and TWO share the value 2.
         */
        private object InputCount {
            const val ONE = 0
            const val SEVEN = 1
            const val FIVE = 2
            const val TWO = 2
            const val THREE = 3
        }
    }
}
