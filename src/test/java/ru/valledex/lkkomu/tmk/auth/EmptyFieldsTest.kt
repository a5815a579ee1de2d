/*
 * Signs in once against a StandInServer whose seeded profile lacks two values, fills them on the
 * empty-fields form, and checks that the server's copy changed. The companion starts the server
 * once for the class and edits its seed before any test runs, so every test here sees the
 * shortened profile. The steps must run in order on one host activity: login, the form, a refused
 * continue, the filled continue, then the confirmation dialog and the started main activity.
 */
package ru.valledex.lkkomu.tmk.auth

import androidx.recyclerview.widget.RecyclerView
import app.auth.lorlavan.AuthLoginFragment
import app.emptyfields.vm.FillEmptyFormFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitDialogWith
import ru.valledex.lkkomu.tmk.auth.AuthScreens.awaitScreen
import ru.valledex.lkkomu.tmk.auth.AuthScreens.startedBy
import ru.valledex.lkkomu.tmk.auth.AuthScreens.tap
import ru.valledex.lkkomu.tmk.auth.AuthScreens.type
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer

/** A login answered 192 leads to the empty mandatory profile fields; once filled, the user is in. */
@RunWith(RobolectricTestRunner::class)
class EmptyFieldsTest {

    companion object {
        /**
         * Kept for the whole class so the test can read back the seed that the login and the form
         * change.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
            // the profile lacks its first name and e-mail
            server.state().seed.getAsJsonObject("profile_values").apply {
                remove("NM_FIRST")
                remove("NM_EMAIL")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    @After
    fun tearDown() {
        // Stops the global Koin context after each test so the next test's application can start
        // its own; a context still running would make that start fail.
        stopKoin()
    }

    @Test
    fun missingFieldsAreFilledAfterLogin() {
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)
        login.type(R.id.authInEditTextLogin, "ivanov")
        login.type(R.id.authInEditTextPassword, "Tomsk-2024")
        login.tap(R.id.authInBtnLogin)

        // Awaited on the same host: after this login the host moves to the form instead of
        // starting the main activity.
        val form = awaitScreen<FillEmptyFormFragment>(auth)
        val list = form.requireView().findViewById<RecyclerView>(R.id.fillEmptyFormRv)
        // Two items, one for each removed value; row 1 must also be bound, because the rows are
        // reached below through their view holders by adapter position.
        StandIn.runUntil { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        // continuing with the fields empty is refused
        form.tap(R.id.fillEmptyButtonContinue)
        awaitDialogWith("")
        // Row 1 is awaited again after the refusal dialog, because
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        StandIn.runUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Index 0 gets the first name and index 1 the e-mail; the assertion on the first-name
        // value at the end holds only if row 0 is that field.
        listOf("Иван", "ivanov@mail.example").forEachIndexed { i, value ->
            list.findViewHolderForAdapterPosition(i)!!.itemView
                .findViewById<TextInputLayout>(R.id.attribute_input_layout).editText!!.setText(value)
        }
        form.tap(R.id.fillEmptyButtonContinue)

        // the new e-mail is to be confirmed; then the main screen opens
        awaitDialogWith(auth.getString(R.string.fill_empty_fields_done_message))
        // The component of the started intent names the main activity only once the filled form
        // has been accepted.
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(auth).component!!.className)
        // Reading the value from the server's seed shows that the form's values were sent, not
        // only kept on screen.
        assertEquals("Иван", server.state().seed.getAsJsonObject("profile_values").get("NM_FIRST").asString)
    }
}
