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

/** J06: a new profile from the registration form, its phone confirmed by the code from the SMS. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class RegistrationTest {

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
    fun registersAProfileAndConfirmsItsPhone() {
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)
        StandIn.runUntil { login.requireView().findViewById<View>(R.id.authInAltLoginTv).isShown }
        login.tap(R.id.authInAltLoginTv)
        val form = awaitScreen<RegistrationFormFragment>(auth)
        val list = form.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // the server's seven fields, the agreement and its text
        StandIn.runUntil { list.adapter?.itemCount == 9 && list.findViewHolderForAdapterPosition(8) != null }

        // nothing filled: the required fields are refused
        form.tap(R.id.nextButton)
        awaitDialogWith("")
        StandIn.runUntil { list.findViewHolderForAdapterPosition(0) != null }
        listOf("Петров", "Пётр", "Петрович", "9135550123", "petrov@mail.example", "Secret123", "Secret123")
            .forEachIndexed { i, value ->
                list.findViewHolderForAdapterPosition(i)!!.itemView
                    .findViewById<TextInputLayout>(R.id.attribute_input_layout).editText!!.setText(value)
            }
        list.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<CompoundButton>(R.id.attributeSwitch).isChecked = true
        form.tap(R.id.nextButton)

        val verification = awaitScreen<VerificationFragment>(auth)
        verification.type(R.id.verificationPinView, smsCode(server, "89135550123"))
        awaitScreen<AuthLoginFragment>(auth)
        val profile = server.state().seed.getAsJsonArray("registrations").single().asJsonObject
        assertEquals("Петров", profile.get("NM_LAST").asString)
        assertTrue(profile.get("pr_phone_confirmed").asBoolean)
    }
}
