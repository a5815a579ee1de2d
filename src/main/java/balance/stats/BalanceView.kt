/*
 * Moxy view contract for the balance screen's title, message, node list and error, replaying only
 * the latest call of each.
 */
package balance.stats

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

@StateStrategyType(AddToEndSingleStrategy::class)
interface BalanceView : MvpView {
    fun showTitle(title: String)
    fun showMessage(message: String)
    fun showNodes(nodes: List<UiNodeMeta>)
    fun showError(throwable: Throwable?)
}
