/*
 * Robolectric tests of adding an account: each test starts the StandIn server, signs in through
 * MainScreen, opens the form from the Accounts tab and checks the server state and dialogs. One
 * test answers a security question before the account is linked. The other removes the account's
 * questions from the seed, so the account is added at once, and then opens the number hint from
 * the form's last row. tearDown stops Koin and the server so each test starts fresh.
 */
package account.addition.ui

import accounts.tabs.AccountsFragment
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.emptyfields.ui.EmptyFieldsFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import photo.view.PhotoFragment
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/** An account is added by its number, after the answer to one of its security questions or at once. */
@RunWith(RobolectricTestRunner::class)
class AccountAdditionTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun addsAnAccountAfterItsSecurityQuestion() {
        // The server has to be started before signIn, which is given it.
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        val list = openForm(main)
        val form = MainScreen.shown<AccountAdditionFragment>(main).requireView()

        // Sent without the account number first.
        form.findViewById<View>(R.id.button).performClick()
        // Sending an empty form raises the dialog asking for the account number, which is
        // dismissed before the real attempt.
        MainScreen.dialogWith("Введите номер лицевого счёта").dismiss()

        // Row 1 of the form holds the account number field.
        MainScreen.row(list, 1).findViewById<TextInputLayout>(R.id.attribute_input_layout).editText!!.setText("700100455")
        form.findViewById<View>(R.id.button).performClick()
        val questions = MainScreen.shown<EmptyFieldsFragment>(main).requireView()
        val spinner = questions.findViewById<Spinner>(R.id.spinner)
        // Waits for the question spinner to fill with two entries, and checks that account 5003 is
        // not linked yet, since the question is still open.
        StandIn.runUntil { spinner.adapter?.count == 2 }
        assertFalse(server.state().user().getAsJsonArray("ls").any { it.asInt == 5003 })

        // Picks the second spinner entry and answers it with "150".
        spinner.setSelection(1)
        questions.findViewById<EditText>(R.id.answerField).setText("150")
        questions.findViewById<View>(R.id.continueButton).performClick()
        StandIn.runUntil { server.state().user().getAsJsonArray("ls").any { it.asInt == 5003 } }
        // Once 5003 is linked, nothing may be left in the user's ls_pending list.
        assertEquals(0, server.state().user().getAsJsonArray("ls_pending").size())

        // Once its message is closed, the Accounts tab lists the new account too.
        MainScreen.dialogWith("Лицевой счёт добавлен").dismiss()
        // The Accounts pager must reach three pages once the new account is listed.
        StandIn.runUntil { MainScreen.shown<AccountsFragment>(main).pagerAdapter?.pages?.size == 3 }
    }

    @Test
    fun addsAnAccountWithoutQuestionsAndShowsWhereItsNumberIs() {
        val server = StandIn.start()
        // Without its entry under questions, account 5003 goes through without a security
        // question.
        server.state().seed.getAsJsonObject("ls_form").getAsJsonObject("questions").remove("5003")
        val main = MainScreen.signIn(server)
        val list = openForm(main)
        MainScreen.row(list, 1).findViewById<TextInputLayout>(R.id.attribute_input_layout).editText!!.setText("700100455")
        MainScreen.shown<AccountAdditionFragment>(main).requireView().findViewById<View>(R.id.button).performClick()
        // The positive button of the success dialog leads to the accounts list.
        MainScreen.press(MainScreen.dialogWith("Лицевой счёт добавлен. Перейти к списку лицевых счетов?"), DialogInterface.BUTTON_POSITIVE)
        StandIn.runUntil { MainScreen.shown<AccountsFragment>(main).pagerAdapter?.pages?.size == 3 }

        // The form's last row tells where the number is printed.
        val help = openForm(main)
        // Clicking the last row of the reopened form opens PhotoFragment with the hint about where
        // the number is printed.
        MainScreen.row(help, help.adapter!!.itemCount - 1).performClick()
        val hint = MainScreen.shown<PhotoFragment>(main).requireView().findViewById<TextView>(R.id.hintView)
        assertEquals("Номер лицевого счёта напечатан в верхней части квитанции, под штрихкодом", hint.text.toString())
    }

    private fun openForm(main: FragmentActivity): RecyclerView {
        MainScreen.shown<AccountsFragment>(main).requireView().findViewById<View>(R.id.accountsAddTrigger).performClick()
        // Row 1 is fetched once before the list is returned, the same row the tests type the
        // number into.
        return MainScreen.shown<AccountAdditionFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView).also { MainScreen.row(it, 1) }
    }
}
