/*
 * Screen that opens TariffHistoryFragment for its ContractsData. It matches TariffHistoryScreen
 * except for the LsInfoCountersHistoryViewController name.
 */
package app.screens

import app.navigation.screens.ScreenBase
import contracts.tariffhistory.TariffHistoryFragment
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

class LsInfoCountersHistoryScreen(val contractsData: ContractsData) : ScreenBase() {

    val viewControllerName = "LsInfoCountersHistoryViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = TariffHistoryFragment.newInstance(contractsData)
}
