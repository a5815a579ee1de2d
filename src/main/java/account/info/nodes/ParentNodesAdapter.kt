/*
 * Shows groups of UiNodeMeta as a vertical list in which each row holds its own nested
 * RecyclerView. setGroups replaces the groups and redraws. Binding a row gives its nested list a
 * fresh LinearLayoutManager and a fresh NodesAdapter filled with that group, so NodesAdapter
 * renders each item.
 */
package account.info.nodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class ParentNodesAdapter : RecyclerView.Adapter<ParentNodesAdapter.ParentNodeHolder>() {

    /**
     * Holds one entry per outer row, and each inner list becomes one nested list; an empty inner
     * list gives an empty row.
     */
    private var groups = emptyList<List<UiNodeMeta>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentNodeHolder {
        return ParentNodeHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_parent_holder_ui_nodes_meta, parent, false))
    }

    override fun onBindViewHolder(holder: ParentNodeHolder, position: Int) {
        holder.bindNodes(groups[position])
    }

    override fun getItemCount(): Int = groups.size

    fun setGroups(value: List<List<UiNodeMeta>>) {
        groups = value

        notifyDataSetChanged()
    }

    inner class ParentNodeHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindNodes(uiNodeMetaList: List<UiNodeMeta>) {
            itemView.findViewById<RecyclerView>(R.id.parentRecycler)
                    .apply {
                        // Created anew on every bind, including when a recycled holder is rebound,
                        // so no adapter or layout state from a previous group carries over.
                        layoutManager = LinearLayoutManager(itemView.context)
                        val childAdapter = NodesAdapter()
                        childAdapter.setNodes(uiNodeMetaList)
                        adapter = childAdapter
                    }
        }

    }

}
