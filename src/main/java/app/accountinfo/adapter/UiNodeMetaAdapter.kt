/*
 * Lists UiNodeMeta fields as title/value rows, formatting each one through UiNodeFormatter at bind
 * time. The owner passes the full list to setItems, which swaps it in and redraws every row.
 */
package app.accountinfo.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.UiNodeFormatter
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.utils.extensions.show
import app.common.ui.view.toText
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

/**
 * Адаптер данных мета поля
 */
internal class UiNodeMetaAdapter() : RecyclerView.Adapter<UiNodeMetaAdapter.UiNodeMetaViewHolder>() {
    private var items: List<UiNodeMeta> = emptyList()

    override fun onBindViewHolder(holder: UiNodeMetaViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UiNodeMetaViewHolder {
        // Each row inflates item_contract_ui_node_meta, which must contain the two view ids looked
        // up in the holder.
        return UiNodeMetaViewHolder(parent.inflate(R.layout.item_contract_ui_node_meta))
    }

    fun setItems(items: List<UiNodeMeta>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal inner class UiNodeMetaViewHolder(itemView: View) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        val titleView: TextView
        val valueView: TextView

        /**
         * The views are looked up once per holder and reused across binds.
         */
        init {
            titleView = itemView.findViewById(R.id.itemUiNodeTitle)
            valueView = itemView.findViewById(R.id.itemUiNodeValue)
        }

        fun bind(uiNodeMeta: UiNodeMeta) {
            // The formatter returns a pair: its first part becomes the title and its second part
            // the value.
            val (first, second) = UiNodeFormatter.format(itemView.context, uiNodeMeta)
            val title = first.toText()
            // An empty title or value leaves that view's text and visibility as they were; only
            // non-empty parts are written and shown.
            if (title.isNotEmpty()) {
                titleView.text = title
                titleView.show()
            }
            val value = second.toText()
            if (value.isNotEmpty()) {
                valueView.text = value
                valueView.show()
            }
        }
    }
}
