package ru.valledex.lkkomu.tmk

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import account.history.ui.OperationsHistoryFragment
import app.history.main.HistoryMainFragment
import app.navigation.Router
import app.payment.PaymentRedirectResolver
import app.tmk.payment.PaymentContinueFragment
import app.tmk.payment.TmkPaymentFragment
import auth.lorlavan.interactor.RegistrationFormsRepo
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Paying for a TMK account from its card: the dues of the account, the receipt contact, the
 * acquiring bank's page (the stand-in's) and the return address the app resolves; then the
 * payment in the account's history. On a device whose locale is not Russian.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class PaymentTest {

    /**
     * The server is started once for the class and stopped after its last test, and Koin is
     * stopped after each test.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun paysTheAccountsDuesOnTheBankPageAndResolvesTheReturn() {
        // Login completes before the activity is built, so the main screen opens with the account
        // cards.
        GlobalContext.get().get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        val card = MainScreen.card(main, "700100201").requireView()
        // the account's debt reads as a debt
        StandIn.runUntil { card.findViewById<TextView>(R.id.itemAccountPageBalanceBytOnlyTypeTv).text.isNotEmpty() }
        // The balance type text must equal the arrears string resource, the label the card gives a
        // debt.
        assertEquals(main.getString(R.string.balance_status_arrears), card.findViewById<TextView>(R.id.itemAccountPageBalanceBytOnlyTypeTv).text.toString())
        card.findViewById<View>(R.id.itemAccountPageImgPayment).performClick()

        // the account 700100201 owes two services (1284.56 and 150.00), both chosen at first; 500 is paid of the first
        StandIn.runUntil { (current(main) as? TmkPaymentFragment)?.view?.findViewById<RecyclerView>(R.id.paymentRecycler)?.adapter?.itemCount == 2 }
        val sum = MainScreen.row(current(main)!!.requireView().findViewById(R.id.paymentRecycler), 0).findViewById<EditText>(R.id.paymentSumEt)
        // The sum field shows its amount with the ruble sign at the end.
        assertTrue(sum.text.toString(), sum.text.endsWith("₽"))
        // a number too long for the field is cut to the digits it takes
        sum.setText("12345678901234567890")
        // Whitespace is removed before comparing, so the way the field groups digits does not
        // affect the check.
        assertTrue(sum.text.toString(), sum.text.replace(Regex("\\s"), "").startsWith("1234567"))
        // Total example: 500,00 typed into the first row plus the second row's 150,00 gives
        // 650,00, because both rows stay selected.
        sum.setText("500,00")
        val total = current(main)!!.requireView().findViewById<TextView>(R.id.totalSumTv)
        StandIn.runUntil { total.text.replace(Regex("\\s"), "").contains("650,00") }
        current(main)!!.requireView().findViewById<Button>(R.id.continueButton).performClick()

        StandIn.runUntil { current(main) is PaymentContinueFragment && current(main)!!.view != null }
        val form = current(main)!!.requireView()
        // The phone option is chosen and the agreement switch is turned on, so the contact check
        // is the only thing that can refuse.
        form.findViewById<View>(R.id.phoneRb).performClick()
        form.findViewById<SwitchCompat>(R.id.paymentSwitchAgreement).isChecked = true

        // a phone number too short is refused at the field and registers nothing
        form.findViewById<EditText>(R.id.phoneInput).setText("913123")
        form.findViewById<Button>(R.id.payBtn).performClick()
        StandIn.settle(500)
        assertNotNull(form.findViewById<TextInputLayout>(R.id.phoneInputLayout).error)
        // nextStartedActivity gives null when no activity was started, so the short number opened
        // no bank page.
        assertNull(shadowOf(main.application).nextStartedActivity)

        form.findViewById<EditText>(R.id.phoneInput).setText("9131234567")
        form.findViewById<Button>(R.id.payBtn).performClick()
        var bank: Intent? = null
        // The wait both detects and stores the started intent. nextStartedActivity removes it from
        // the shadow's queue, so it is read only once.
        StandIn.runUntil { shadowOf(main.application).nextStartedActivity?.also { bank = it } != null }
        assertEquals(Intent.ACTION_VIEW, bank!!.action)
        val page = bank!!.dataString!!
        assertTrue(page, page.startsWith(server.baseUrl() + "acquiring"))

        // the bank's page asks for the registered sum; paying it sends the browser back to the app
        assertTrue(get(page).contains("650.00"))
        // Resolved the same way as in the catalog test: a relative spec taking the link's query
        // string.
        val pay = URL(URL(page), "acquiring/pay?" + URL(page).query).openConnection() as HttpURLConnection
        pay.instanceFollowRedirects = false
        assertEquals(302, pay.responseCode)
        // The Location header of the 302 is the return address, and it must carry back_url_s.
        val back = pay.getHeaderField("Location")
        assertTrue(back, back.contains("back_url_s"))
        val payments = server.state().linkedAccount("5001").getAsJsonArray("payments")
        assertEquals(650.0, payments.last().asJsonObject.get("sm_pay").asDouble, 0.001)

        // the app tells the outcome by the return address, in the server's words
        val message = GlobalContext.get().get<PaymentRedirectResolver>().resolveRedirectUrl(PaymentRedirect(back, null)).blockingGet()
        assertEquals(server.state().seed.getAsJsonObject("payment_redirect").get("success").asString, message)

        // the payment is in the account's history of the last three months
        GlobalContext.get().get<Router>().backToRoot()
        MainScreen.card(main, "700100201").requireView().findViewById<View>(R.id.historyLayout).performClick()
        MainScreen.shown<HistoryMainFragment>(main).requireView().findViewById<View>(R.id.thirdCard).performClick()
        val history = MainScreen.shown<OperationsHistoryFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        MainScreen.row(history, 0).findViewById<View>(R.id.titleContainer).performClick()
        StandIn.runUntil { MainScreen.row(history, 0).findViewById<RecyclerView>(R.id.innerFieldsRecycler).adapter?.itemCount == 3 }
        val rows = MainScreen.row(history, 0).findViewById<RecyclerView>(R.id.innerFieldsRecycler)
        // Either decimal separator is accepted, since the history row's format is not fixed by
        // this test.
        assertTrue((0 until 3).any { MainScreen.texts(MainScreen.row(rows, it)).replace(Regex("\\s"), "").let { t -> t.contains("650,00") || t.contains("650.00") } })
    }

    @Test
    fun paysAnAccountWhosePenaltyHasNoBarcode() {
        GlobalContext.get().get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        MainScreen.card(main, "80020117").requireView().findViewById<View>(R.id.itemAccountPageImgPayment).performClick()
        // This account's payment screen lists three dues. They are submitted as first shown, so
        // the page sum comes from the default selection.
        StandIn.runUntil { (current(main) as? TmkPaymentFragment)?.view?.findViewById<RecyclerView>(R.id.paymentRecycler)?.adapter?.itemCount == 3 }
        current(main)!!.requireView().findViewById<Button>(R.id.continueButton).performClick()
        StandIn.runUntil { current(main) is PaymentContinueFragment && current(main)!!.view != null }
        val form = current(main)!!.requireView()
        form.findViewById<View>(R.id.phoneRb).performClick()
        form.findViewById<SwitchCompat>(R.id.paymentSwitchAgreement).isChecked = true
        form.findViewById<EditText>(R.id.phoneInput).setText("9131234567")
        form.findViewById<Button>(R.id.payBtn).performClick()
        var bank: Intent? = null
        StandIn.runUntil { shadowOf(main.application).nextStartedActivity?.also { bank = it } != null }
        val page = get(bank!!.dataString!!)
        // the first of the account's dues (its penalty has no barcode) and the tied household account's
        assertTrue(page, page.contains("855.50"))
    }

    private fun current(main: TmkUserProfileActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)

    /**
     * Opens a connection and reads the whole response body as text.
     */
    private fun get(url: String): String = (URL(url).openConnection() as HttpURLConnection).inputStream.reader().readText()
}
