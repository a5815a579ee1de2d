package ru.valledex.lkkcomu.view.balance_details_and_stats

import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.features.stats.adapter.StatsPagerAdapter

/**
 * The statistics tab of an account's balance details: its months with the charges and payments
 * of each side by side (grouped bars).
 */
class BalanceStatsFragment : CommonBalanceStatsFragment() {

    override val layoutId: Int = R.layout.fragment_balance_stats

    private val adapter by lazy { StatsPagerAdapter(requireContext()) }

    override fun createAdapter(): StatsPagerAdapter = adapter

    override fun isGrouped(): Boolean = true

    companion object {
        fun newInstance() = BalanceStatsFragment()
    }
}
