/*
 * Screen that opens TariffHistoryFragment for its ContractsData and differs from the similar
 * screens only by the LsInfoTariffViewController name.
 */
package app.screens

import app.navigation.screens.ScreenBase
import contracts.tariffhistory.TariffHistoryFragment
import ru.valledex.lkkomu.tmk.domain.entity.account_info.ContractsData

class LsInfoTariffScreen(val contractsData: ContractsData) : ScreenBase() {

    val viewControllerName = "LsInfoTariffViewController"

    override val screenName get() = viewControllerName

    override fun getFragment() = TariffHistoryFragment.newInstance(contractsData)
}
