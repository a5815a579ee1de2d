/*
 * Page view that inflates the summary layout into itself and, on bind, fills its list with the
 * innerFields of the first block of a MOE period's charges.
 */
package app.stats.charged.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.cabinet.feature.fields.adapter.FieldsAdapter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem

/**
 * Summary page of a MOE period's charges: the fields of its first block (as TkoSummaryView does
 * for TKO).
 */
class MoeSummaryView(context: Context) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_stats_summary, this, true)
    }

    fun bind(item: StatsMoeChargedItem) {
        findViewById<RecyclerView>(R.id.summary_recycler).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            // When child is empty, or its first block has no fields, firstOrNull and orEmpty turn
            // that into an empty list. Each bind replaces the adapter, and with it the earlier
            // fields.
            adapter = FieldsAdapter().apply { setItems(item.child.firstOrNull()?.innerFields.orEmpty()) }
        }
    }
}
