/*
 * Shows a flat list of UiNodeMeta items as title/value rows in a RecyclerView. setNodes replaces
 * the whole list and redraws every row. Each bind runs the item through UiNodeFormatter, tidies
 * runs of "<br>" in the value, and converts both strings with text() before setting them.
 */
package account.info.nodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import app.common.ui.UiNodeFormatter
import ru.valledex.lkkcomu.utils.ext.text

class NodesAdapter : RecyclerView.Adapter<NodesAdapter.NodeHolder>() {

    /**
     * Replaced wholesale by setNodes; it starts empty, so getItemCount is zero until the first
     * call.
     */
    private var nodes = emptyList<UiNodeMeta>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeHolder {
        return NodeHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ui_node_meta_default, parent, false))
    }

    override fun onBindViewHolder(holder: NodeHolder, position: Int) {
        holder.bindNode(nodes[position])
    }

    override fun getItemCount(): Int = nodes.size

    fun setNodes(value: List<UiNodeMeta>) {
        nodes = value

        // Refreshes every row because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    inner class NodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = itemView.findViewById(R.id.itemUiNodeTitle)
        private val valueView: TextView = itemView.findViewById(R.id.itemUiNodeValue)

        fun bindNode(uiNodeMeta: UiNodeMeta) {
            val context = itemView.context
            val pair = UiNodeFormatter.format(context, uiNodeMeta)

            titleView.text = pair.first.text()
            // Drop empty line breaks and a trailing "<br>"
            var valueText = pair.second
            // Each adjacent "<br><br>" pair becomes one "<br>", so "<br><br><br>" leaves two. The
            // last one is then cut off only if it ends the text.
            valueText = valueText.replace("<br><br>", "<br>")
            // Also collapses the spaced form "<br> <br> " into a single "<br>", dropping the
            // trailing space.
            valueText = valueText.replace("<br> <br> ", "<br>")
            if (valueText.endsWith("<br>")) {
                // Four is the length of "<br>": for example, "a<br><br>" became "a<br>" above and
                // ends here as "a".
                valueText = valueText.substring(0, valueText.length - 4)
            }


            valueView.text = valueText.text()
        }

    }

}
