/*
 * Sets the account to act on, opens the payments history through the router and checks the default
 * period and the date pickers. The default runs from the first of the month eleven months back to
 * the first of the current month. Picking a later start must then be used as the end picker's
 * minimum date. Dialogs are found through ShadowDialog, and the test polls for each one because it
 * opens after the click.
 */
package ru.valledex.lkkcomu.view.bill_payments_indications_history

import accounts.presenter.ServiceIdentifier
import accounts.tabs.AccountsFragment
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.auth.AccountRepository
import app.navigation.Router
import app.navigation.screens.PaymentsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The history screen with its period filter (PaymentsScreen; no route of the app opens it, so
 * the test opens it through the app's router): the last twelve months, and a start date the user
 * picks that bounds the end date.
 */
@RunWith(RobolectricTestRunner::class)
class BillsPaymentsHistoryTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun offersTheLastTwelveMonthsAndKeepsThePeriodOrdered() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        MainScreen.card(main, "700100201")
        // the account the statistics screen that opens this one acts on
        GlobalContext.get().get<AccountRepository>().accountToAct = MainScreen.shown<AccountsFragment>(main).pagerAdapter!!.pages
            .map { (it as ServiceIdentifier.AccountIdentifier).account }.first { it.accountNumber == "700100201" }
        // accountToAct is assigned before navigating, so the screen opens on 700100201.
        GlobalContext.get().get<Router>().navigateTo(PaymentsScreen)
        val history = MainScreen.shown<BillsPaymentsIndicationsHistoryFragment>(main)
        val view = history.requireView()
        val start = view.findViewById<TextView>(R.id.tv_start_period_date)
        // The period fields are filled after the screen loads; the test polls until the start text
        // appears.
        StandIn.runUntil { start.text.isNotEmpty() }

        // Locale.US fixes the digits used by the format, so the strings compare the same way on
        // every machine.
        val day = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(day.format(month.time), view.findViewById<TextView>(R.id.tv_end_period_date).text.toString())
        // Eleven months back from the first of the current month makes the default span twelve
        // months, counting the current one.
        month.add(Calendar.MONTH, -11)
        assertEquals(day.format(month.time), start.text.toString())
        assertEquals(main.getString(R.string.chosen_period_for_accruals), view.findViewById<TextView>(R.id.tv_period_for_counters_and_payments).text.toString())

        // A later start: the end can no longer be chosen before it.
        view.findViewById<View>(R.id.rl_start_period).performClick()
        StandIn.runUntil { ShadowDialog.getLatestDialog() is DatePickerDialog && ShadowDialog.getLatestDialog().isShowing }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The offset goes from -11 to -6, so the new start is the first of the month six months
        // back.
        month.add(Calendar.MONTH, 5)
        picker.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.settle(300)
        assertEquals(day.format(month.time), start.text.toString())
        view.findViewById<View>(R.id.rl_end_period).performClick()
        // The end picker is a new dialog; the identity test keeps the poll from matching the start
        // picker, which is already closed.
        StandIn.runUntil { ShadowDialog.getLatestDialog() !== picker && ShadowDialog.getLatestDialog()?.isShowing == true }
        val endPicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The end picker's minDate matching the chosen start is what keeps an earlier end from
        // being picked.
        assertEquals(start.text.toString(), day.format(java.util.Date(endPicker.datePicker.minDate)))
    }
}
