/*
 * Page view that inflates the shared details layout into itself and, on bind, lists every block of
 * a MOE period's charges through MoeChildAdapter.
 */
package app.stats.charged.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.charged.adapter.MoeChildAdapter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem

/**
 * Details page of a MOE period's charges: every block of it with its fields.
 */
class MoeDetailView(context: Context) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_stats_details, this, true)
    }

    /**
     * Each bind sets a new layout manager and adapter, so binding again replaces the earlier
     * blocks. Nested scrolling is switched off for the inner list.
     */
    fun bind(item: StatsMoeChargedItem) {
        findViewById<RecyclerView>(R.id.details_recycler).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = MoeChildAdapter().apply { setItems(item.child) }
        }
    }
}
