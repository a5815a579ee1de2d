/*
 * Screen that opens TariffHistoryFragment for its ContractsData. Only the
 * CountersHistoryViewController name sets it apart from the other ContractsData screens.
 */
package app.screens

import app.navigation.screens.ScreenBase
import contracts.tariffhistory.TariffHistoryFragment
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

class CountersHistoryScreen(val contractsData: ContractsData) : ScreenBase() {

    val viewControllerName = "CountersHistoryViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = TariffHistoryFragment.newInstance(contractsData)
}
