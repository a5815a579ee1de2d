/*
 * Places the balance-details fragment in the main screen's host for the 80020117 account and
 * checks the to-pay amounts, in both modes, with the tied account's debt added. Seed balances are
 * set before sign-in. accountToAct is set from the loaded pager before the fragment is created,
 * and the header check confirms that the fragment picked up that account. The amounts are compared
 * as digits only, which ignores separators and currency signs.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import accounts.presenter.ServiceIdentifier
import accounts.tabs.AccountsFragment
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/**
 * The balance details of an account (BalanceDetailsFragment; no route of the app shows it, so
 * the test puts it in the main screen's host): what is to pay by fact and by 1/12, each with the
 * balances of the household accounts tied to it added.
 */
@RunWith(RobolectricTestRunner::class)
class BalanceDetailsTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun addsTheTiedBalancesToWhatIsToPay() {
        val server = StandIn.start()
        // Index 1 of the seed's accounts is the one whose balance is edited; its negative to-pay
        // values appear as the debts of 100 and 60.
        val balance = server.state().seed.getAsJsonArray("accounts")[1].asJsonObject.getAsJsonObject("view_balance")
        balance.addProperty("sm_to_pay_rts_fact", -100.0)
        balance.addProperty("sm_to_pay_rts_112", -60.0)
        val main = MainScreen.signIn(server)
        MainScreen.card(main, "80020117")
        // card waits for the card to exist, so the pager's pages are loaded by the time they are
        // read here.
        val accounts = MainScreen.shown<AccountsFragment>(main).pagerAdapter!!.pages
        GlobalContext.get().get<AccountRepository>().accountToAct = accounts
            .map { (it as ServiceIdentifier.AccountIdentifier).account }.first { it.accountNumber == "80020117" }

        // commitNow creates the view synchronously, so it can be looked up at once.
        main.supportFragmentManager.beginTransaction().replace(R.id.fragmentHost, BalanceDetailsFragment.newInstance()).commitNow()
        val view = MainScreen.shown<BalanceDetailsFragment>(main).requireView()
        assertEquals("80020117", view.findViewById<TextView>(R.id.header).text.toString())
        val body = view.findViewById<RecyclerView>(R.id.body)
        // debts: 100 + 215,40 and 60 + 215,40 (the tied account's debt).
        val fact = MainScreen.texts(MainScreen.row(body, 0, count = 2))
        val oneTwelve = MainScreen.texts(MainScreen.row(body, 1))
        // Removing non-digits turns the sum into plain digits: 100 + 215,40 = 315,40 gives
        // "31540", and 60 + 215,40 = 275,40 gives "27540".
        assertTrue(fact, fact.contains(main.getString(R.string.balance_details_fact)) && fact.replace(Regex("\\D"), "").contains("31540"))
        assertTrue(oneTwelve, oneTwelve.contains(main.getString(R.string.balance_details_one_twelve)) && oneTwelve.replace(Regex("\\D"), "").contains("27540"))
        assertTrue(view.findViewById<Button>(R.id.action_button).text.isNotEmpty())
    }
}
