/*
 * Shows a list of UiNodeMeta entries, one simple-text row each, and leaves all binding to
 * NodeViewHolder.
 */
package balance.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cabinet.main.R
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class NodeAdapter : RecyclerView.Adapter<NodeViewHolder>() {

    var items: List<UiNodeMeta> = listOf()
        set(value) {
            // Only assigning a new list refreshes the view, and it redraws every row because no
            // diffing is done.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder =
        NodeViewHolder(
            parent.inflate(R.layout.item_simple_text)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NodeViewHolder, position: Int) {
        holder.bindNode(items[position])
    }
}
