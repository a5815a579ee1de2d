/*
 * Shows UiNodeMeta fields as title and value rows. It works either as a RecyclerView adapter or,
 * through fill, by adding rows directly to any ViewGroup. Both paths inflate the same row layout
 * and bind it through FieldViewHolder, which takes the title and value pair from UiNodeFormatter.
 */
package app.client.cabinet.feature.fields.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.UiNodeFormatter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

/**
 * A list of metadata fields, each a row with its title and its filled value.
 */
class FieldsAdapter : RecyclerView.Adapter<FieldsAdapter.FieldViewHolder>() {

    private var items: List<UiNodeMeta> = emptyList()

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every row is rebound without item
     * animations.
     */
    fun setItems(items: List<UiNodeMeta>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder =
        FieldViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stats_field, parent, false))

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) = holder.bind(items[position])

    class FieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(node: UiNodeMeta) {
            // UiNodeFormatter returns a pair, which is destructured into the title and the value
            // text.
            val (title, value) = UiNodeFormatter.format(itemView.context, node)
            itemView.findViewById<TextView>(R.id.statsFieldTitle).text = title
            itemView.findViewById<TextView>(R.id.statsFieldValue).text = value
        }
    }

    companion object {
        /** Adds a row per field to [container] (for lists inside a page or a row). */
        fun fill(container: ViewGroup, fields: List<UiNodeMeta>) {
            // Existing rows are cleared first, so calling fill again on the same container
            // replaces the rows rather than appending to them. An empty list leaves the container
            // empty.
            container.removeAllViews()
            fields.forEach { node ->
                val row = LayoutInflater.from(container.context).inflate(R.layout.item_stats_field, container, false)
                // A temporary holder reuses the bind logic for a row that belongs to no
                // RecyclerView.
                FieldViewHolder(row).bind(node)
                container.addView(row)
            }
        }
    }
}
