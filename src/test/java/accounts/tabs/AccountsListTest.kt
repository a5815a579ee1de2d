/*
 * Signs in against the StandIn server, waits for the accounts pager to hold both seeded accounts,
 * then routes to the Accounts screen carrying a payment redirect and expects the failure dialog.
 * The Koin container and the server are process-wide, so teardown stops both before the next test
 * starts its own.
 */
package accounts.tabs

import accounts.presenter.ServiceIdentifier
import app.navigation.Router
import app.navigation.screens.AccountsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/** The Accounts tab lists the user's accounts and tells the result of a payment it returns from. */
@RunWith(RobolectricTestRunner::class)
class AccountsListTest {

    @After
    fun tearDown() {
        // stopKoin empties the global container that GlobalContext.get() reads, so the next test's
        // sign-in builds a fresh graph instead of reusing this one.
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun listsEveryAccountAndTellsAFailedPayment() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        val accounts = MainScreen.shown<AccountsFragment>(main)
        // The pager fills in after sign-in, so the test polls until exactly two pages exist before
        // it maps them.
        StandIn.runUntil { accounts.pagerAdapter?.pages?.size == 2 }
        assertEquals(
            listOf("700100201", "80020117"),
            accounts.pagerAdapter!!.pages.map { (it as ServiceIdentifier.AccountIdentifier).account.accountNumber }
        )

        // The payment service sends the user back to the app through its failure address.
        GlobalContext.get().get<Router>()
            .newRootScreen(AccountsScreen(PaymentRedirect("https://pay.example/tmk?back_url_f=1", Provider.TMK)))
        // The expected text is read from the server's seed, so the check follows whatever failure
        // message the seed holds.
        MainScreen.dialogWith(server.state().seed.getAsJsonObject("payment_redirect").get("failure").asString)
    }
}
