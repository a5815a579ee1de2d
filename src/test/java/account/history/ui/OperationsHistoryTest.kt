/*
 * Drives the operations-history screen under Robolectric against the server that StandIn starts.
 * Each test signs in through MainScreen, opens an account card's history, picks one of
 * HistoryMainFragment's cards and then works the OperationsHistoryFragment list. A click on a
 * row's title expands it into an inner list of payments or document lines. Those load
 * asynchronously, so every check waits with StandIn.runUntil instead of asserting at once. Koin
 * and the server are stopped after each test, so every test starts both again.
 */
package account.history.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.main.HistoryMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.question.Period
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn
import java.util.Calendar

/** The payments register of an account by period, with its payments under the account opened. */
@RunWith(RobolectricTestRunner::class)
class OperationsHistoryTest {

    /**
     * Runs after every test, including failed ones, so a broken test does not leave its global
     * state to the next.
     */
    @After
    fun tearDown() {
        // Koin keeps one global context, and stopping it lets the next test's application start
        // its own.
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun showsThePaymentsOfThePeriod() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        // The card is found by its account number, and its history layout leads to
        // HistoryMainFragment.
        MainScreen.card(main, "700100201").requireView().findViewById<View>(R.id.historyLayout).performClick()
        // The third card of the history menu opens the operations history that is checked below.
        MainScreen.shown<HistoryMainFragment>(main).requireView().findViewById<View>(R.id.thirdCard).performClick()
        val screen = MainScreen.shown<OperationsHistoryFragment>(main)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // The account's two payments of the last three months, under its household account.
        MainScreen.row(list, 0).findViewById<View>(R.id.titleContainer).performClick()
        // payments() returns null until row 0's inner list is visible, so this wait covers both
        // the expansion and the load of exactly two payments.
        StandIn.runUntil { payments(list)?.adapter?.itemCount == 2 }
        // Index 1 is the second payment of the inner list, and its texts must contain the quoted
        // payment channel.
        assertTrue(MainScreen.texts(MainScreen.row(payments(list)!!, 1)).contains("Личный кабинет"))

        // A period without payments: the account opens on the note that there are none.
        val from = Calendar.getInstance().apply { set(2001, 0, 1) }.time
        // Calendar months are zero-based, so 0 is January and 11 is December, and the two dates
        // span one whole year; only the date part is set, and the time of day stays the current
        // one.
        val till = Calendar.getInstance().apply { set(2001, 11, 31) }.time
        // Calling the fragment's callback directly takes the place of the date picker.
        screen.onCustomPeriodSelected(from, till)
        // The reloaded row comes back collapsed, and waiting for that first makes the next click
        // expand it instead of closing the row left open above.
        StandIn.runUntil { MainScreen.row(list, 0).findViewById<View>(R.id.innerFieldsCl).visibility != View.VISIBLE }
        MainScreen.row(list, 0).findViewById<View>(R.id.titleContainer).performClick()
        // A lambda rather than a value, so that each call looks the view up again in the row as it
        // is bound at that moment.
        val helper = { MainScreen.row(list, 0).findViewById<View>(R.id.helperDataTv) }
        // The wait goes on until the row's inner fields show, and only then is the note checked.
        StandIn.runUntil { MainScreen.row(list, 0).findViewById<View>(R.id.innerFieldsCl).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, helper().visibility)
        assertEquals(main.getString(R.string.operations_history_empty), (helper() as TextView).text.toString())
    }

    /**
     * Uses the same route into the history as the first test, but breaks the server's data before
     * the first load.
     */
    @Test
    fun choosingThePeriodAgainRetriesAFailedLoad() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        val card = MainScreen.card(main, "700100201")
        // The server fails the first load, then answers again.
        val account = server.state().linkedAccount("5001")
        // Removing this entry from the linked account's server state makes the first history load
        // fail, and the removed value is kept so that it can be put back.
        val bytOnly = account.remove("byt_only")
        card.requireView().findViewById<View>(R.id.historyLayout).performClick()
        MainScreen.shown<HistoryMainFragment>(main).requireView().findViewById<View>(R.id.thirdCard).performClick()
        val screen = MainScreen.shown<OperationsHistoryFragment>(main)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Lets the failing load finish before the list is checked.
        StandIn.settle()
        // A missing adapter counts as zero rows, so the check holds whether or not the adapter has
        // been set yet.
        assertEquals(0, list.adapter?.itemCount ?: 0)
        // With the entry restored, the next load can succeed.
        account.add("byt_only", bytOnly)

        // Choosing a period again starts a new load, which is the retry under test.
        screen.onPeriodSelected(Period.THREE_MONTH)
        MainScreen.row(list, 0).findViewById<View>(R.id.titleContainer).performClick()
        StandIn.runUntil { payments(list)?.adapter?.itemCount == 2 }
    }

    @Test
    fun opensAPaymentDocumentOnItsLines() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        // A second account, opened through the first card of the history menu.
        MainScreen.card(main, "80020117").requireView().findViewById<View>(R.id.historyLayout).performClick()
        MainScreen.shown<HistoryMainFragment>(main).requireView().findViewById<View>(R.id.firstCard).performClick()
        val list = MainScreen.shown<OperationsHistoryFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // The document opens on its lines; a line opens on its fields.
        MainScreen.row(list, 0).findViewById<View>(R.id.titleContainer).performClick()
        var lines: RecyclerView? = null
        // The list is kept in lines inside the condition so that the one found by the last pass is
        // still there after the wait.
        StandIn.runUntil { lines = MainScreen.row(list, 0).findViewById<RecyclerView>(R.id.recycler); (lines?.adapter?.itemCount ?: 0) > 0 }
        val line = MainScreen.row(lines!!, 0)
        assertTrue(MainScreen.texts(line).isNotBlank())
        line.findViewById<View>(R.id.titleContainer).performClick()
        // Asserted without a wait, so a line's fields must show in the click handler itself.
        assertEquals(View.VISIBLE, line.findViewById<View>(R.id.innerFieldsCl).visibility)
    }

    /**
     * Gives row 0's inner payments list only while it is visible and null otherwise, which lets
     * callers wait on it with a safe-call chain.
     */
    private fun payments(list: RecyclerView): RecyclerView? =
        MainScreen.row(list, 0).findViewById<RecyclerView>(R.id.innerFieldsRecycler).takeIf { it.visibility == View.VISIBLE }
}
