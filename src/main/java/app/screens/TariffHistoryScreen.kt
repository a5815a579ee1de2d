/*
 * Screen that opens TariffHistoryFragment for its ContractsData. Its name,
 * TariffHistoryViewController, is the only thing that sets it apart from the similar screens.
 */
package app.screens

import app.navigation.screens.ScreenBase
import contracts.tariffhistory.TariffHistoryFragment
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

class TariffHistoryScreen(val contractsData: ContractsData) : ScreenBase() {

    val viewControllerName = "TariffHistoryViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = TariffHistoryFragment.newInstance(contractsData)
}
