/*
 * Opens the information pager of two accounts in turn and reads each one's general-info and
 * contracts pages. The seed is trimmed before sign-in so one tied account has no billing record.
 * The private page helper polls the pager's child fragments until the wanted page has a view. The
 * second visit checks that a new pager instance was built, so the second account's data cannot
 * come from the first one's pages.
 */
package app.history.accountinfo

import account.info.screen.AccountInfoFragment
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
import tmk.accountinfo.contracts.ContractsFragment

/** The details of an account: its general information and its contracts, each account its own. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun showsGeneralInfoAndTiedServicesOfAnAccount() {
        val server = StandIn.start()
        // The household account tied to this one has no record in its billing: it is left out.
        server.state().seed.getAsJsonObject("ls_info").remove("byt-700100377")
        val main = MainScreen.signIn(server)
        MainScreen.card(main, "80020117").requireView().findViewById<View>(R.id.itemAccountPageInformation).performClick()
        val pager = MainScreen.shown<AccountInfoPagerFragment>(main)

        val info = page<AccountInfoFragment>(pager).findViewById<LinearLayout>(R.id.nodesContainer)
        // The info nodes are added after the data arrives; waiting for at least five children lets
        // the text check run on a filled container.
        StandIn.runUntil { info.childCount >= 5 }
        val text = MainScreen.texts(info)
        assertTrue(text, text.contains("80020117") && text.contains("Иванов Иван Иванович") && text.contains("01.03.2018"))

        val contracts = page<ContractsFragment>(pager)
        val tied = contracts.findViewById<RecyclerView>(R.id.tmkRecycler)
        MainScreen.row(tied, 1)
        assertTrue(MainScreen.texts(tied).contains("Электроэнергия на общедомовые нужды"))
        // The elvis treats an adapter not yet attached the same as an empty list.
        assertEquals(0, contracts.findViewById<RecyclerView>(R.id.lsInfoRecycler).adapter?.itemCount ?: 0)

        // The household account 700100201 has its own billing record and no tied services, not 80020117's.
        main.onBackPressed()
        MainScreen.card(main, "700100201").requireView().findViewById<View>(R.id.itemAccountPageInformation).performClick()
        // The identity check proves that a fresh pager was created for 700100201, rather than the
        // first one being reused.
        val second = page<ContractsFragment>(MainScreen.shown<AccountInfoPagerFragment>(main).also { assertTrue(it !== pager) })
        assertTrue(MainScreen.texts(MainScreen.row(second.findViewById(R.id.lsInfoRecycler), 0)).contains("700100201"))
        assertEquals(0, second.findViewById<RecyclerView>(R.id.tmkRecycler).adapter?.itemCount ?: 0)
    }

    /**
     * Polls the pager's child fragments for the first instance of T whose view exists, then
     * returns that view. Skipping fragments that are added but not yet created keeps requireView
     * from throwing. The function is inline with a reified T so that filterIsInstance can test the
     * type at run time.
     */
    private inline fun <reified T : Fragment> page(pager: AccountInfoPagerFragment): View {
        var page: T? = null
        StandIn.runUntil {
            page = pager.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            page != null
        }
        return page!!.requireView()
    }
}
