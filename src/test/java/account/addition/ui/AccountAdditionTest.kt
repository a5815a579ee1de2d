package account.addition.ui

import accounts.tabs.AccountsFragment
import android.view.View
import android.widget.EditText
import android.widget.Spinner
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
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/** J12: an account is added by its number after the answer to one of its security questions. */
@RunWith(RobolectricTestRunner::class)
class AccountAdditionTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun addsAnAccountAfterItsSecurityQuestion() {
        val server = StandIn.start()
        val main = MainScreen.signIn(server)
        MainScreen.shown<AccountsFragment>(main).requireView().findViewById<View>(R.id.accountsAddTrigger).performClick()
        val form = MainScreen.shown<AccountAdditionFragment>(main).requireView()
        val list = form.findViewById<RecyclerView>(R.id.recyclerView)
        MainScreen.row(list, 1)

        // Sent without the account number first.
        form.findViewById<View>(R.id.button).performClick()
        MainScreen.dialogWith(main.getString(R.string.account_addition_enter_counter_number)).dismiss()

        MainScreen.row(list, 1).findViewById<TextInputLayout>(R.id.attribute_input_layout).editText!!.setText("700100455")
        form.findViewById<View>(R.id.button).performClick()
        val questions = MainScreen.shown<EmptyFieldsFragment>(main).requireView()
        val spinner = questions.findViewById<Spinner>(R.id.spinner)
        StandIn.runUntil { spinner.adapter?.count == 2 }
        assertFalse(server.state().user().getAsJsonArray("ls").any { it.asInt == 5003 })

        spinner.setSelection(1)
        questions.findViewById<EditText>(R.id.answerField).setText("150")
        questions.findViewById<View>(R.id.continueButton).performClick()
        StandIn.runUntil { server.state().user().getAsJsonArray("ls").any { it.asInt == 5003 } }
        assertEquals(0, server.state().user().getAsJsonArray("ls_pending").size())
    }
}
