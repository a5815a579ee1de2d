/*
 * Sends meter readings through the transmission screens and checks them in the server's seed and
 * in the app's history. The first test has a reading below the last one refused, then accepts a
 * higher one and finds it in the operations history. The second test uses the other account, whose
 * large consumption passes through a confirm screen with a switch. The readings helper reads the
 * seed's stored readings, which is where the server keeps what was sent.
 */
package counter.transmission.fill

import account.history.ui.OperationsHistoryFragment
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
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
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn
import stubs.server.StandInServer

/** A meter reading is sent (not one below the last, a far higher one after its cost preview) and then shows in the readings history. */
@RunWith(RobolectricTestRunner::class)
class ReadingsTransmissionTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun sendsAReadingAndShowsItInTheHistory() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        MainScreen.card(main, "80020117").requireView().findViewById<View>(R.id.itemAccountPageImgTransmission).performClick()

        // The account's two meters (day and night zones).
        val meters = MainScreen.shown<CountersTransmissionFragment>(main).requireView().findViewById<RecyclerView>(R.id.countersRecycler)
        MainScreen.row(meters, 1)
        // Two rows correspond to the account's day and night meters; the count is read after row 1
        // was fetched.
        assertEquals(2, meters.adapter!!.itemCount)
        MainScreen.row(meters, 0).performClick()

        val fill = MainScreen.shown<CounterFillFragment>(main).requireView()
        val value = MainScreen.row(fill.findViewById(R.id.countersRecycler), 0).findViewById<EditText>(R.id.counterValue)
        value.setText("5400")
        fill.findViewById<View>(R.id.passIndicationsBtn).performClick()
        // A value below the previous one brings up this dialog; pressing positive only dismisses
        // it.
        MainScreen.press(MainScreen.dialogWith("меньше предыдущего (5520)"), DialogInterface.BUTTON_POSITIVE)
        // The seed still holds one reading, so the refused value was never stored.
        assertEquals(1, readings(server).size())

        value.setText("5650")
        fill.findViewById<View>(R.id.passIndicationsBtn).performClick()
        MainScreen.press(MainScreen.dialogWith("Показания приняты"), DialogInterface.BUTTON_POSITIVE)
        // The default account index 1 is the 80020117 account whose meter this test fills.
        assertEquals(5650, readings(server).last().asJsonObject.get("vl_indication").asInt)

        // The readings history of the meter now holds the reading.
        MainScreen.card(main, "80020117").requireView().findViewById<View>(R.id.historyLayout).performClick()
        MainScreen.shown<HistoryMainFragment>(main).requireView().findViewById<View>(R.id.secondCard).performClick()
        val history = MainScreen.shown<OperationsHistoryFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Tapping the title expands the row, whose inner fields load asynchronously; the poll
        // waits for both before row 1 is read.
        MainScreen.row(history, 0).findViewById<View>(R.id.titleContainer).performClick()
        StandIn.runUntil {
            (MainScreen.row(history, 0).findViewById<RecyclerView>(R.id.innerFieldsRecycler).adapter?.itemCount ?: 0) == 2
        }
        val rows = MainScreen.row(history, 0).findViewById<RecyclerView>(R.id.innerFieldsRecycler)
        assertTrue(MainScreen.texts(MainScreen.row(rows, 1)).contains("5650"))
    }

    @Test
    fun sendsAHouseholdReadingAfterItsCostPreview() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        MainScreen.card(main, "80020117").requireView().findViewById<View>(R.id.itemAccountPageImgTransmission).performClick()
        // Opening 80020117's meters first and then going back means a list left over from it would
        // show up in the single-meter check below.
        MainScreen.row(MainScreen.shown<CountersTransmissionFragment>(main).requireView().findViewById(R.id.countersRecycler), 1)
        main.onBackPressed()

        // 700100201 lists its own meter only, not 80020117's.
        MainScreen.card(main, "700100201").requireView().findViewById<View>(R.id.itemAccountPageImgTransmission).performClick()
        val meters = MainScreen.shown<CountersTransmissionFragment>(main).requireView().findViewById<RecyclerView>(R.id.countersRecycler)
        assertTrue(MainScreen.texts(MainScreen.row(meters, 0)).contains("01234567"))
        assertEquals(1, meters.adapter!!.itemCount)
        MainScreen.row(meters, 0).performClick()

        // A consumption far above the usual: the cost is shown to confirm before the reading is kept.
        val fill = MainScreen.shown<CounterFillFragment>(main).requireView()
        // This meter's row takes its value in counterValueT1, not in the counterValue field used
        // by the first account.
        MainScreen.row(fill.findViewById(R.id.countersRecycler), 0).findViewById<EditText>(R.id.counterValueT1).setText("15898")
        fill.findViewById<View>(R.id.passIndicationsBtn).performClick()
        val confirm = MainScreen.shown<ConfirmFragment>(main).requireView()
        assertTrue(MainScreen.texts(confirm).contains("Расход 1500 кВт·ч намного больше обычного"))
        val agree = confirm.findViewById<CompoundButton>(R.id.countersConfirmSwitch)
        assertTrue(agree.isShown && agree.text.isNotEmpty())
        // The confirm button is pressed only after the switch is turned on.
        agree.performClick()
        confirm.findViewById<View>(R.id.passIndicationsBtn).performClick()
        MainScreen.dialogWith("Показания приняты")
        // Index 0 is the seed account 700100201, unlike the default used in the first test.
        assertEquals(15898, readings(server, 0).last().asJsonObject.get("vl_indication").asInt)
    }

    /**
     * Returns the readings array of the first meter of the seed account at the given index. Index
     * 1 is the default and is the account the first test sends to.
     */
    private fun readings(server: StandInServer, account: Int = 1) =
        server.state().seed.getAsJsonArray("accounts")[account].asJsonObject.getAsJsonArray("meters")[0].asJsonObject.getAsJsonArray("readings")
}
