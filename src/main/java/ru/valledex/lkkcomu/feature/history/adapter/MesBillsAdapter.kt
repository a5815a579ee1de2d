/*
 * Binds MES bill records into expandable rows that all use one row layout. The header shows the
 * bill's period and its sum to pay. The opened content lists two label and value rows, charged and
 * to pay, and these are rebuilt on every bind.
 */
package ru.valledex.lkkcomu.feature.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.client.cabinet.feature.stats.adapter.holder.ExpandableStatsHolder
import app.stats.charged.adapter.ChargedBaseAdapter
import app.utils.DateFormatter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData

/**
 * The bills of a MES account by period; opened, a bill shows the sum charged and the sum to pay.
 */
class MesBillsAdapter : ChargedBaseAdapter<MesBillsData, MesBillsAdapter.BillViewHolder>() {

    /**
     * The view type is ignored, because every bill uses item_indication, whose statsRowFields
     * container bindContent fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder =
        BillViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_indication, parent, false))

    class BillViewHolder(view: View) : ExpandableStatsHolder<MesBillsData>(view) {

        override fun bindHeader(item: MesBillsData) {
            // A null smToPay leaves the subtitle empty rather than showing a zero sum.
            containerView.findViewById<TextView>(R.id.statsRowTitle).text = DateFormatter.format(item.dtPeriod)
            containerView.findViewById<TextView>(R.id.statsRowSubtitle).text =
                item.smToPay?.let { DateFormatter.formatMoney(it.toDouble(), containerView.context) }.orEmpty()
        }

        override fun bindContent(item: MesBillsData) {
            val context = containerView.context
            val fields = containerView.findViewById<LinearLayout>(R.id.statsRowFields)
            // Holders are reused for other bills, so the rows of the previous bind are cleared
            // first; without this, each bind would append two more rows.
            fields.removeAllViews()
            // The pair order sets the row order, charged above to pay, and each title is a string
            // resource set with setText.
            listOf(R.string.stats_bill_charged to item.smCharged, R.string.stats_bill_to_pay to item.smToPay).forEach { (title, sum) ->
                fields.addView(LayoutInflater.from(context).inflate(R.layout.item_stats_field, fields, false).apply {
                    findViewById<TextView>(R.id.statsFieldTitle).setText(title)
                    // A null sum gives an empty value while its title still shows.
                    findViewById<TextView>(R.id.statsFieldValue).text =
                        sum?.let { DateFormatter.formatMoney(it.toDouble(), context) }.orEmpty()
                })
            }
        }
    }
}
