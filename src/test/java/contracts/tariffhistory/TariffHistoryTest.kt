/*
 * Opens the tariff history from the first contract row of an account and checks the result for a
 * one-year period and for a custom period that holds no tariffs. The contracts page is found by
 * polling the pager's child fragments, as it is created after the pager. Each period change is
 * followed by a poll on the list or the empty view, because the answer arrives asynchronously.
 */
package contracts.tariffhistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.history.accountinfo.AccountInfoPagerFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn
import tmk.accountinfo.contracts.ContractsFragment
import java.util.Calendar

/** The tariff history of an account's contract, by the period the user picks. */
@RunWith(RobolectricTestRunner::class)
class TariffHistoryTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun showsTheTariffsOfThePeriodAndNoneOfAnEmptyOne() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        MainScreen.card(main, "700100201").requireView().findViewById<View>(R.id.itemAccountPageInformation).performClick()
        val pager = MainScreen.shown<AccountInfoPagerFragment>(main)
        var contracts: ContractsFragment? = null
        // The contracts fragment is added by the pager later; the view != null filter waits until
        // requireView can succeed.
        StandIn.runUntil {
            contracts = pager.childFragmentManager.fragments.filterIsInstance<ContractsFragment>().firstOrNull { it.view != null }
            contracts != null
        }
        MainScreen.row(contracts!!.requireView().findViewById(R.id.lsInfoRecycler), 0)
            .findViewById<View>(R.id.historyTariffBtn).performClick()

        val history = MainScreen.shown<TariffHistoryFragment>(main)
        val list = history.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val empty = history.requireView().findViewById<View>(R.id.emptyText)
        // the first period's answer comes before another period is chosen
        StandIn.runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The tariffs of the last year: the current one and the two before it.
        history.onPeriodSelected(Period.ONE_YEAR)
        // An exact count of three, rather than more than zero, tells the one-year answer apart
        // from the first period's answer that was already shown.
        StandIn.runUntil { list.adapter?.itemCount == 3 }

        // A period long before any tariff of the account.
        val from = Calendar.getInstance().apply { set(2001, 0, 1) }.time
        val till = Calendar.getInstance().apply { set(2001, 11, 31) }.time
        history.onCustomPeriodSelected(from, till)
        StandIn.runUntil { empty.visibility == View.VISIBLE }
        // When the empty view is shown, the list must be hidden, not shown alongside it.
        assertTrue(list.visibility != View.VISIBLE)
    }
}
