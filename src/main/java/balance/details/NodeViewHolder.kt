/*
 * Fills one row's key and value text views from a single UiNodeMeta.
 */
package balance.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cabinet.main.R
import app.common.ui.UiNodeFormatter
import app.cabinet.main.util.extensions.toDisplayText
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class NodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindNode(uiNodeNew: UiNodeMeta) {
        // The views are looked up on every bind, so the row layout must contain tv_node_key and
        // tv_node_value.
        val key: TextView = itemView.findViewById(R.id.tv_node_key)
        val value: TextView = itemView.findViewById(R.id.tv_node_value)

        // The first part of the formatter's result becomes the key text and the second becomes the
        // value text.
        val (keyRes, valueRes) = UiNodeFormatter.format(itemView.context, uiNodeNew)
        key.text = keyRes.toDisplayText()
        value.text = valueRes.toDisplayText()
    }
}
