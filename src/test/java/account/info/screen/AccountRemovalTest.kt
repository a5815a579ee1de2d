/*
 * A Robolectric test of removing an account from its details screen. It opens account 700100201's
 * information pager, waits for a shown AccountInfoFragment, and checks that its progress bar is
 * gone once loading settles. Cancelling the confirmation must leave account 5001 linked.
 * Confirming it must unlink the account, show the removal message and leave a single page in the
 * Accounts pager.
 */
package account.info.screen

import accounts.tabs.AccountsFragment
import android.content.DialogInterface
import android.view.View
import app.history.accountinfo.AccountInfoPagerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/** An account is removed from its details only once the user confirms it. */
@RunWith(RobolectricTestRunner::class)
class AccountRemovalTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun removesTheAccountOnlyAfterConfirmation() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        // A lambda, so each call reads the server's current list of linked accounts.
        val linked = { server.state().user().getAsJsonArray("ls").map { it.asInt } }
        MainScreen.card(main, "700100201").requireView().findViewById<View>(R.id.itemAccountPageInformation).performClick()
        val pager = MainScreen.shown<AccountInfoPagerFragment>(main)
        var info: AccountInfoFragment? = null
        StandIn.runUntil {
            // The pager may hold several AccountInfoFragment instances, so the first one with a
            // view is taken.
            info = pager.childFragmentManager.fragments.filterIsInstance<AccountInfoFragment>().firstOrNull { it.view != null }
            info != null
        }
        // the progress shows only while the details load
        StandIn.settle()
        assertEquals(View.GONE, info!!.requireView().findViewById<View>(R.id.progressBar).visibility)
        val delete = info!!.requireView().findViewById<View>(R.id.deleteButton)
        val question = main.getString(R.string.account_info_delete_message_confirm)

        // The user changes his mind first.
        delete.performClick()
        MainScreen.press(MainScreen.dialogWith(question), DialogInterface.BUTTON_NEGATIVE)
        // The negative button must not touch the server.
        assertTrue(5001 in linked())

        delete.performClick()
        MainScreen.press(MainScreen.dialogWith(question), DialogInterface.BUTTON_POSITIVE)
        // Waits for the removal to reach the server, then accepts the message that confirms it.
        StandIn.runUntil { 5001 !in linked() }
        MainScreen.press(MainScreen.dialogWith(main.getString(R.string.account_info_delete_message)), DialogInterface.BUTTON_POSITIVE)
        val accounts = MainScreen.shown<AccountsFragment>(main)
        // The Accounts pager must shrink to a single page.
        StandIn.runUntil { accounts.pagerAdapter?.pages?.size == 1 }
    }
}
