/*
 * Tests of the registration form reached from the login screen's alternative link. One test fills
 * it correctly, confirms the phone with the code the server sent and reads the stored registration
 * back from the server's state. The other shows three refusals in turn, fixing one fault before
 * each new attempt. openForm is the shared way in. fill and agree write into rows by adapter
 * position, so every row they touch must have a bound view holder; this is why the runUntil waits
 * come first and the screen is made 2000dp high.
 */
package ru.valledex.lkkomu.tmk.auth

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.auth.lorlavan.AuthLoginFragment
import app.registration.forms.RegistrationFormFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.smsCode
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import stubs.server.StandInServer
import verification.VerificationFragment

/** A new profile from the registration form, its phone confirmed by the code from the SMS. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class RegistrationTest {

    companion object {
        /**
         * Set in startServer before any test runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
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

    /** The registration form, opened from the login screen, with its fields bound. */
    private fun openForm(): Pair<RegistrationFormFragment, RecyclerView> {
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)
        // The link is tapped only once shown, so the wait comes first.
        StandIn.runUntil { login.requireView().findViewById<View>(R.id.authInAltLoginTv).isShown }
        login.tap(R.id.authInAltLoginTv)
        val form = awaitScreen<RegistrationFormFragment>(auth)
        val list = form.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // the server's seven fields, the agreement and its text
        StandIn.runUntil { list.adapter?.itemCount == 9 && list.findViewHolderForAdapterPosition(8) != null }
        return form to list
    }

    /**
     * Value i goes into row i's text field, so the list must follow the form's field order; an
     * empty string clears a field. A row with no bound holder fails on the !!.
     */
    private fun RecyclerView.fill(values: List<String>) = values.forEachIndexed { i, value ->
        findViewHolderForAdapterPosition(i)!!.itemView
            .findViewById<TextInputLayout>(R.id.attribute_input_layout).editText!!.setText(value)
    }

    /**
     * Position 7 is the agreement switch, the row after the seven fields; it is checked directly
     * without a tap.
     */
    private fun RecyclerView.agree() {
        findViewHolderForAdapterPosition(7)!!.itemView.findViewById<CompoundButton>(R.id.attributeSwitch).isChecked = true
    }

    @Test
    fun registersAProfileAndConfirmsItsPhone() {
        val (form, list) = openForm()
        val auth = form.requireActivity()

        // nothing filled: the required fields are refused
        form.tap(R.id.nextButton)
        awaitDialogWith("")
        // The form is filled only once its first row is bound again after the dialog.
        StandIn.runUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.fill(listOf("Петров", "Пётр", "Петрович", "9135550123", "petrov@mail.example", "Secret123", "Secret123"))
        list.agree()
        form.tap(R.id.nextButton)

        val verification = awaitScreen<VerificationFragment>(auth)
        // The code is looked up under the typed ten digits with a leading 8.
        verification.type(R.id.verificationPinView, smsCode(server, "89135550123"))
        awaitScreen<AuthLoginFragment>(auth)
        // single() throws unless exactly one registration was stored, so a duplicate or missing
        // one fails here.
        val profile = server.state().seed.getAsJsonArray("registrations").single().asJsonObject
        assertEquals("Петров", profile.get("NM_LAST").asString)
        assertTrue(profile.get("pr_phone_confirmed").asBoolean)
    }

    @Test
    fun formIsRefusedWithoutAgreementWithOtherPasswordsOrAKnownPhone() {
        val (form, list) = openForm()
        val auth = form.requireActivity()
        // This entry has three faults: the agreement is off, the passwords differ and the e-mail
        // is empty. Only the agreement message is expected first, so that check comes before the
        // password check.
        list.fill(listOf("Иванов", "Иван", "Иванович", "9131234567", "", "Secret123", "Secret124"))
        form.tap(R.id.nextButton)
        awaitDialogWith(auth.getString(R.string.registration_agreement_required))

        // agree needs row 7 bound again after the dialog.
        StandIn.runUntil { list.findViewHolderForAdapterPosition(7) != null }
        list.agree()
        form.tap(R.id.nextButton)
        awaitDialogWith(auth.getString(R.string.set_passwords_dont_match))

        // the phone is the signed-up user's: the server refuses a second profile
        StandIn.runUntil { list.findViewHolderForAdapterPosition(6) != null }
        // Same data with matching passwords and the e-mail still empty, so only the
        // already-registered phone is left to refuse.
        list.fill(listOf("Иванов", "Иван", "Иванович", "9131234567", "", "Secret123", "Secret123"))
        form.tap(R.id.nextButton)
        awaitDialogWith("уже зарегистрирован")
    }
}
