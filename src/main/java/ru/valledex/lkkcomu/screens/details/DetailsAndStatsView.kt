package ru.valledex.lkkcomu.screens.details

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * The balance details and statistics screen of an account: its logo and number, and its tabs.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface DetailsAndStatsView : MvpView {
    /**
     * With AddToEndSingle, only the last call of each method is replayed on attach.
     */
    fun showAccountIcon(account: Account)
    fun showDetails(account: Account)
}
