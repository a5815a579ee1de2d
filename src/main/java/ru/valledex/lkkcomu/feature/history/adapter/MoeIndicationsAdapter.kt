/*
 * Keeps a plain list that updateItems replaces as a whole. Each row shows the reading's date and
 * hands the reading's fields to FieldsAdapter.fill, which lays them out. Rows keep the order of
 * the list passed in, because the adapter does not sort it.
 */
package ru.valledex.lkkcomu.feature.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.cabinet.feature.fields.adapter.FieldsAdapter
import app.utils.DateFormatter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem

/**
 * The readings of a MOE account's meters, newest first: each reading's date and its fields.
 */
class MoeIndicationsAdapter : RecyclerView.Adapter<MoeIndicationsAdapter.IndicationViewHolder>() {

    private var items: List<MoeIndicationsItem> = emptyList()

    fun updateItems(items: List<MoeIndicationsItem>) {
        this.items = items
        // No diff is computed, so any replacement redraws every row; an empty list shows no rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicationViewHolder =
        IndicationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stats_charged_child, parent, false))

    override fun onBindViewHolder(holder: IndicationViewHolder, position: Int) = holder.bind(items[position])

    class IndicationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: MoeIndicationsItem) {
            itemView.findViewById<TextView>(R.id.statsChildTitle).text = DateFormatter.format(item.dtIndication)
            // The same container is filled again on every bind, so what stays in it from a reused
            // row depends on FieldsAdapter.fill.
            FieldsAdapter.fill(itemView.findViewById<LinearLayout>(R.id.statsChildFields), item.fields)
        }
    }
}
