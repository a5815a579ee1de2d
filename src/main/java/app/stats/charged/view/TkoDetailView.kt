/*
 * Page view that inflates the shared details layout into itself and, on bind, lists every block of
 * a TKO period's charges through TkoChildAdapter.
 */
package app.stats.charged.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.charged.adapter.TkoChildAdapter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

/**
 * Details page of a TKO period's charges: every block of it with its fields.
 */
class TkoDetailView(context: Context) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_stats_details, this, true)
    }

    /**
     * Each bind sets a new layout manager and adapter, so binding again replaces the earlier
     * blocks. Nested scrolling is switched off for the inner list.
     */
    fun bind(item: StatsTkoChargedItem) {
        findViewById<RecyclerView>(R.id.details_recycler).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = TkoChildAdapter().apply { setItems(item.child) }
        }
    }
}
