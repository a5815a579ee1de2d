/*
 * Binds a MOE charges row. The header shows the formatted period and the title of the first child
 * block, or empty text when there are no blocks. Opening the row sets up a pager with tabs whose
 * pages come from MoeChargedPagerAdapter for that period.
 */
package app.client.cabinet.feature.stats.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.stats.charged.adapter.MoeChargedPagerAdapter
import app.utils.DateFormatter
import com.google.android.material.tabs.TabLayout
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import xyz.santeri.wvp.WrappingViewPager

/**
 * The charges of a MOE account for one period: the period; opened, its summary and details pages.
 */
class MoeChargedViewHolder(view: View, private val context: Context) : ExpandableStatsHolder<StatsMoeChargedItem>(view) {

    override fun bindHeader(item: StatsMoeChargedItem) {
        containerView.findViewById<TextView>(R.id.statsRowTitle).text = DateFormatter.format(item.dtPeriod)
        containerView.findViewById<TextView>(R.id.statsRowSubtitle).text = item.child.firstOrNull()?.title.orEmpty()
    }

    override fun bindContent(item: StatsMoeChargedItem) {
        val pager = containerView.findViewById<WrappingViewPager>(R.id.statsRowPager)
        // A new adapter is built on each opening, so the pages show the item just bound.
        // setupWithViewPager then rebuilds the tabs from that adapter.
        pager.adapter = MoeChargedPagerAdapter(context).apply { setItem(item) }
        containerView.findViewById<TabLayout>(R.id.statsRowTabs).setupWithViewPager(pager)
    }
}
