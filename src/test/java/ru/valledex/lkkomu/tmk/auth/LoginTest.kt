/*
 * Covers the login screen's help offers and sign-in against the server that StandIn starts once
 * for the class. The AuthScreens helpers open the login, wait for screens and dialogs, and type,
 * tap and read started intents. The test first checks the contact-centre and official-site dialogs
 * and the support e-mail intent. It then tries an empty login and a wrong password before the
 * right one starts the main activity. Koin is stopped after the test so a later test can start it
 * again.
 */
package ru.valledex.lkkomu.tmk.auth

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.lorlavan.AuthLoginFragment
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

/** The login screen's contact-centre numbers, official sites and support e-mail, then the login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * One server serves the whole class, so it starts and stops once.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    @After
    fun tearDown() {
        // Stops the global Koin context so the next test's application can start its own.
        stopKoin()
    }

    /**
     * Counts the rows of a list inside a shown dialog, and the !! calls fail if the dialog or its
     * adapter is missing.
     */
    private fun listSize(dialog: DialogFragment, list: Int) =
        dialog.dialog!!.findViewById<RecyclerView>(list).adapter!!.itemCount

    @Test
    fun loginScreenOffersContactsAndSignsInAfterMistakes() {
        val auth = AuthScreens.openLogin()
        val login = awaitScreen<AuthLoginFragment>(auth)

        // the contact centre's two numbers from the server, and the two official sites
        StandIn.runUntil { login.requireView().findViewById<View>(R.id.authInSupportLayout).visibility == View.VISIBLE }
        login.tap(R.id.authInSupportLayout)
        // The dialog is shown in the login fragment's child manager under this tag, and the show
        // is asynchronous, so the lookup is repeated.
        StandIn.runUntil { login.childFragmentManager.findFragmentByTag("tomsk_call_center") != null }
        val contacts = login.childFragmentManager.findFragmentByTag("tomsk_call_center") as DialogFragment
        assertEquals(2, listSize(contacts, R.id.contacts_list))
        // Dismissed before the next dialog opens, so the tag lookups below see only the sites
        // dialog.
        contacts.dismiss()
        login.tap(R.id.authInSitesLayout)
        StandIn.runUntil { login.childFragmentManager.findFragmentByTag("official_sites") != null }
        assertEquals(2, listSize(login.childFragmentManager.findFragmentByTag("official_sites") as DialogFragment, R.id.sites_list))
        (login.childFragmentManager.findFragmentByTag("official_sites") as DialogFragment).dismiss()

        // the support e-mail goes to the address the server's settings give
        login.tap(R.id.authInPasswordHelpTv)
        // startedBy gives the intent that the tap launched from the auth activity.
        val mail = startedBy(auth)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // single() fails unless the intent names exactly one address, the one from the server's
        // settings.
        assertEquals("support@provider.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        // an empty login is marked on its field, a wrong password refused by the server
        login.tap(R.id.authInBtnLogin)
        // The empty login is refused on the client, as an error on its input layout.
        StandIn.runUntil { login.requireView().findViewById<TextInputLayout>(R.id.authInEditLayoutLogin).error != null }
        login.type(R.id.authInEditTextLogin, "ivanov")
        login.type(R.id.authInEditTextPassword, "wrong-1")
        login.tap(R.id.authInBtnLogin)
        // The wrong password goes to the server, and its refusal is shown as a dialog with this
        // text.
        awaitDialogWith("Неверный логин или пароль")

        login.type(R.id.authInEditTextPassword, "Tomsk-2024")
        login.tap(R.id.authInBtnLogin)
        // A correct password makes the auth activity start the main profile activity.
        assertEquals(TmkUserProfileActivity::class.java.name, startedBy(auth).component!!.className)
    }
}
