/*
 * Shows MOE counter info rows in a list. Every row uses one layout and MoeCounterViewHolder,
 * because no view type is overridden. Binding passes each item with the shared presenter.
 */
package app.counters.adapter

import android.view.View
import android.view.ViewGroup
import ru.valledex.lkkcomu.LayoutIds
import app.presentation.screens.counters.MesCounterListener
import app.meter.counter.view.MoeCounterViewHolder
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter2
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeCountersAdapter : BaseListAdapter2<MoeCountersInfo, MoeCounterViewHolder>() {

    var presenter: MesCounterListener? = null

    override fun onBindViewHolder(holder: MoeCounterViewHolder, position: Int, payloads: List<Any>) {
        // presenter must be set before binding, since a null presenter or item throws
        // NullPointerException.
        holder.bind(getItem(position)!!, presenter!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoeCounterViewHolder {
        val view: View = parent.inflate(LayoutIds.row_account_counter_moe)
        return MoeCounterViewHolder(view, parent.context)
    }
}
