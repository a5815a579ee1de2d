/*
 * Checks that the add-contract form refuses a submit without an INN and records one contract once
 * the INN is given. The seed is edited before sign-in, so the app sees the settings flag and the
 * empty account list from its first load. The test checks the server's stored contracts, not only
 * the form, which also proves that the refused submit sent nothing.
 */
package app.contract.email.ui

import accounts.tabs.AccountsFragment
import android.view.View
import android.widget.EditText
import com.google.gson.JsonArray
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/** A legal entity's contract is added by its INN and number, none without the INN. */
@RunWith(RobolectricTestRunner::class)
class AddContractTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun addsAContractByInnAndNumber() {
        val server = StandIn.start()
        // A user with no accounts yet, of a provider that takes legal entities' contracts.
        server.state().seed.getAsJsonObject("settings").addProperty("F_CONTRACT_JUL_USE", true)
        // An empty ls array leaves the user without accounts, which is what brings up the
        // empty-profile add-contract view used below.
        server.state().user().add("ls", JsonArray())
        val main = MainScreen.signIn(server)
        val addContract = MainScreen.shown<AccountsFragment>(main).requireView().findViewById<View>(R.id.emptyProfileAddContract)
        // The view appears only after the accounts have loaded, so the click waits for it to be
        // shown.
        StandIn.runUntil { addContract.isShown }
        addContract.performClick()

        val form = MainScreen.shown<AddContractFragment>(main).requireView()
        form.findViewById<EditText>(R.id.emailEditText).setText("buh@vypechka.example")
        form.findViewById<EditText>(R.id.contractNumberEditText).setText("ЮЛ-2024-0117")
        // Sent without the INN first.
        form.findViewById<View>(R.id.submitButton).performClick()
        assertEquals(main.getString(R.string.required_field_error), form.findViewById<TextInputLayout>(R.id.innLayout).error)
        // Zero stored contracts proves that the refused submit made no request that created one.
        assertEquals(0, server.state().user().getAsJsonArray("contracts").size())

        form.findViewById<EditText>(R.id.innEditText).setText("7017123456")
        form.findViewById<View>(R.id.submitButton).performClick()
        MainScreen.dialogWith(main.getString(R.string.contract_added_message))
        val contracts = server.state().user().getAsJsonArray("contracts")
        // A one-element list also shows that the earlier refused submit left no second entry.
        assertEquals(listOf(7001), contracts.map { it.asJsonObject.get("id_service").asInt })
        assertNull(form.findViewById<TextInputLayout>(R.id.emailLayout).error)
    }
}
