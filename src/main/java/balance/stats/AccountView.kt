/*
 * Moxy view contract for an account's header and details, where each method keeps only its latest
 * call for replay.
 */
package balance.stats

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.model.pojo.`in`.Account

@StateStrategyType(AddToEndSingleStrategy::class)
interface AccountView : MvpView {
    fun showAccountHeader(model: Account)
    fun showAccountInfo(model: Account)
}
