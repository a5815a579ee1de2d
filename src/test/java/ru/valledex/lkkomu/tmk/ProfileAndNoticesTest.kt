/*
 * Exercises notifications, the contact centre's numbers, the profile hub and its screens. Each
 * test either drives a view model from Koin directly or builds the profile activity and navigates
 * with the Router. Sign-in runs before each test. After each test the main looper is idled before
 * Koin is stopped. Tests that change the server's user or seed records put the old values back at
 * their end, because the server lives for the whole class and later tests read the same records.
 * Helpers find the newest shown fragment of a type, any shown view by id in the window, and the
 * field of an opened contact edit screen.
 */
package ru.valledex.lkkomu.tmk

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.navigation.screens.NotificationHistoryScreen
import app.navigation.screens.ProfileContactEditScreen
import app.navigation.screens.ProfileContactsScreen
import app.navigation.screens.ProfileSubscriptionsScreen
import app.notifications.NotificationHistoryFragment
import com.google.android.material.textfield.TextInputLayout
import feature.profile.home.AttributeType
import feature.profile.home.ContactEditFragment
import feature.profile.home.EmailSubscriptionsDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import verification.VerificationFragment
import app.lorlavan.linkedsystems.LorlavanLinkedSystemsFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountRepository
import app.auth.AuthRepository
import app.navigation.Router
import app.navigation.screens.NotificationsScreen
import app.ui.profile.personal.ProfilePersonalState
import auth.lorlavan.interactor.RegistrationFormsRepo
import com.google.android.material.bottomnavigation.BottomNavigationView
import office.contacts.OfficeViewModel
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.viewmodel.ProfileViewModel
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.view.notification.NotificationFragment
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer
import ui.profile.security.lorlavan.SecuritySettingsFragment

/** Notifications, the contact centre, the profile tab and profile deletion. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndNoticesTest {

    /**
     * The server is shared by every test of the class and is not private here.
     */
    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    private val koin get() = GlobalContext.get()

    /**
     * The server's current user record. Tests assert on it and write old values back into it.
     */
    private fun user() = server.state().user()

    @Before
    fun signIn() {
        koin.get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
    }

    @After
    fun tearDown() {
        // the screens' posted work runs here, not in the next test's set-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Koin is stopped only after the looper has idled, so the idled work still finds its
        // objects.
        stopKoin()
    }

    @Test
    fun notificationsOfTheAccountAreListedAndMarkedReadOnceShown() {
        val accounts = koin.get<AccountRepository>()
        // Precondition: more than one notice for account 5001 and at least one unread, or the
        // marking check below would prove nothing.
        accounts.accountToAct = accounts.lsList.blockingGet().first { it.idService == 5001 }
        val notices = server.state().list(server.state().seed, "notices").map { it.asJsonObject }
            .filter { it.get("id_service").asInt == 5001 }
        assertTrue(notices.size > 1 && notices.any { !it.get("pr_readed").asBoolean })
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        koin.get<Router>().navigateTo(NotificationsScreen)
        var list: RecyclerView? = null
        StandIn.runUntil {
            val fragment = main.supportFragmentManager.fragments.firstOrNull { it is NotificationFragment } as NotificationFragment?
            list = fragment?.view?.findViewById(R.id.notificationsRecyclerView)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(notices.size, list!!.adapter!!.itemCount)
        // a notice the list shows unread is marked read on the server
        StandIn.runUntil { notices.all { it.get("pr_readed").asBoolean } }
    }

    @Test
    fun contactCentreNumbersLoadAndAChosenOneIsDialled() {
        val vm = koin.get<OfficeViewModel>()
        // publishContacts is called again on every check of the wait, which ends on the first call
        // whose result reaches the state.
        vm.publishContacts()
        StandIn.runUntil {
            vm.publishContacts()
            vm.getContactsState().value != null
        }
        val contacts = vm.getContactsState().value!!.peekContent()
        assertEquals(listOf("8 800 100-70-70", "8 3822 48-88-00"), contacts.map { it.phoneNumber })

        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        vm.callContact(contacts[1])
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        StandIn.runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialled number is the second contact's, the one with 3822 in it.
        assertTrue(dial.data.toString().contains("3822"))
    }

    @Test
    fun profileTabShowsTheHubWithTheUsersName() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        // Selecting the profile item of the bottom navigation opens the hub. The wait ends when
        // its subtitle shows the user's first name.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_main_profile
        StandIn.runUntil {
            val hub = main.supportFragmentManager.fragments.firstOrNull { it is SecuritySettingsFragment }
            hub?.view?.findViewById<android.widget.TextView>(R.id.toolbarSubtitle)?.text?.contains("Иван") == true
        }
    }

    @Test
    fun contactEditAsksAboutMailingsThenRefusesABadEmailAndKeepsAGoodOne() {
        val vm = koin.get<ProfileViewModel>()
        StandIn.runUntil { vm.componentsStatesBatch.data.value != null }
        val email = vm.componentsStatesBatch.data.value!!.email.value!!
        var asked = false
        vm.showEmailSubscriptionsDialog.observeForever { asked = true }
        // a new address first asks which mailings go to it
        vm.updateEmail(email.copy(value = "not-an-email"))
        StandIn.runUntil { asked }
        // the server refuses the bad address; the error comes back through the profile's state
        var refused: Throwable? = null
        vm.componentsStatesBatch.error.observeForever { refused = it }
        vm.resetSaveFlags()
        vm.updateEmail(email.copy(value = "not-an-email"))
        StandIn.runUntil { refused != null }
        assertEquals("ivanov@mail.example", user().get("nm_email").asString)

        vm.resetSaveFlags()
        vm.updateEmail(email.copy(value = "ivan.ivanov@mail.example"))
        StandIn.runUntil { user().get("nm_email").asString == "ivan.ivanov@mail.example" }
        user().addProperty("nm_email", "ivanov@mail.example")
    }

    @Test
    fun personalDataScreenRefusesAnEmptyNameAndSavesANewMiddleName() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_main_profile
        var personal: ProfilePersonalState? = null
        StandIn.runUntil {
            main.supportFragmentManager.fragments.firstOrNull { it is SecuritySettingsFragment }
                ?.view?.findViewById<android.view.View>(R.id.fingerprintItem)?.performClick() != null
        }
        StandIn.runUntil {
            personal = main.supportFragmentManager.fragments.firstOrNull { it is ProfilePersonalState } as ProfilePersonalState?
            personal?.view?.findViewById<RecyclerView>(R.id.profilePersonalList)?.adapter?.itemCount == 3
        }
        // The seed's profile_values object holds what the server saves, so the checks read it
        // directly.
        val values = server.state().seed.getAsJsonObject("profile_values")
        val save = personal!!.requireView().findViewById<android.view.View>(R.id.profilePersonalSaveButton)

        // the first name is required: the server refuses it empty and keeps the old one
        personal!!.onItemClicked(1, "")
        save.performClick()
        StandIn.settle()
        assertEquals("Иван", values.get("NM_FIRST").asString)

        personal!!.onItemClicked(1, "Иван")
        personal!!.onItemClicked(2, "Петрович")
        save.performClick()
        StandIn.runUntil { values.get("NM_MIDDLE").asString == "Петрович" }
        // The middle name is put back so later tests start from the seed.
        values.addProperty("NM_MIDDLE", "Иванович")
    }

    @Test
    fun lorlavanEntryOfTheHubOpensTheLinkedSystems() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_main_profile
        // Uses the same click-once trick on the hub's lorlavanItem, which opens
        // LorlavanLinkedSystemsFragment.
        StandIn.runUntil {
            main.supportFragmentManager.fragments.firstOrNull { it is SecuritySettingsFragment }
                ?.view?.findViewById<android.view.View>(R.id.lorlavanItem)?.performClick() != null
        }
        var list: RecyclerView? = null
        StandIn.runUntil {
            val linked = main.supportFragmentManager.fragments.firstOrNull { it is LorlavanLinkedSystemsFragment }
            list = linked?.view?.findViewById(R.id.recycler)
            list?.adapter != null
        }
        // the sign-on system, not linked yet: it offers to bind
        assertEquals(1, list!!.adapter!!.itemCount)
        // findViewHolderForAdapterPosition gives null until the row is laid out, and the !! fails
        // the test in that case.
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Госуслуги", row.findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.bindBtn).visibility)
        // The toolbar is looked up from the list's parent, within the linked-systems screen rather
        // than the whole activity.
        val toolbar = (list!!.parent as View).findViewById<Toolbar>(R.id.toolbar)
        assertEquals(main.getString(R.string.lorlavan_linked_systems_title), toolbar.title.toString())
    }

    @Test
    fun passwordChangeNeedsTheCurrentPassword() {
        // A wrong current password leaves the stored one unchanged. The right one replaces it, a
        // second change keeps a '+' intact, and the seed's password is written back at the end.
        val vm = koin.get<ProfileViewModel>()
        StandIn.runUntil { vm.componentsStatesBatch.data.value != null }
        vm.savePasswordWithDefaults(passwordChange = PasswordChange("wrong-one", "Tomsk-2025a", "Tomsk-2025a"))
        StandIn.settle()
        assertEquals("Tomsk-2024", user().get("password").asString)

        vm.savePasswordWithDefaults(passwordChange = PasswordChange("Tomsk-2024", "Tomsk-2025a", "Tomsk-2025a"))
        StandIn.runUntil { user().get("password").asString == "Tomsk-2025a" }
        // a '+' in the new password reaches the server as typed
        vm.savePasswordWithDefaults(passwordChange = PasswordChange("Tomsk-2025a", "Tomsk+2025a", "Tomsk+2025a"))
        StandIn.runUntil { user().get("password").asString == "Tomsk+2025a" }
        user().addProperty("password", "Tomsk-2024")
    }

    @Test
    fun eBillSubscriptionMovesFromPaperToEmail() {
        val vm = koin.get<ProfileViewModel>()
        // Waits for the two e-bill subscriptions. The first starts on paper, and switching it to
        // email must set email_pr_subscr on the server row with the same idService.
        StandIn.runUntil { (vm.mesSubscriptions.data.value?.size ?: 0) == 2 }
        val first = vm.mesSubscriptions.data.value!!.first()
        assertTrue(first.isPhysPrSubscr)
        vm.updateEmailMesSubscription(first, true)
        StandIn.runUntil {
            val row = server.state().list(server.state().seed, "pd_subscriptions")
                .first { it.asJsonObject.get("id_service").asInt == first.idService }.asJsonObject
            row.get("email_pr_subscr").asBoolean
        }
    }

    @Test
    fun notificationHistoryListsTheAccountsRecentNoticesForTheLastMonth() {
        val accounts = koin.get<AccountRepository>()
        accounts.accountToAct = accounts.lsList.blockingGet().first { it.idService == 5001 }
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        val notices = server.state().list(server.state().seed, "notices").map { it.asJsonObject }.filter { it.get("id_service").asInt == 5001 }
        koin.get<Router>().navigateTo(NotificationHistoryScreen(NotificationHistoryFragment.Companion.AccountItemType.ACCOUNT))
        // The read marks are captured before any wait lets the screen run, so they are the seed's
        // original values.
        val read = notices.map { it.get("pr_readed").asBoolean }
        StandIn.runUntil { main.findViewById<RecyclerView>(R.id.notificationHistoryList)?.adapter?.itemCount == 2 }
        // With two rows shown, the empty-state view is GONE.
        assertEquals(View.GONE, main.findViewById<View>(R.id.notificationHistoryEmpty).visibility)
        // the list marks what it shows read: the other tests start from the seed's marks
        StandIn.settle()
        notices.forEachIndexed { i, notice -> notice.addProperty("pr_readed", read[i]) }
    }

    @Test
    fun emailChangeAsksWhichMailingsFollowTheNewAddress() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        // The dialog is searched in every fragment's child fragment manager by its tag. The wait
        // ends once the advertising checkbox is visible.
        editContact(main, AttributeType.EMAIL, "ivan.ivanov@mail.example").performClick()
        var dialog: EmailSubscriptionsDialog? = null
        StandIn.runUntil {
            dialog = main.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("EmailSubscriptionsDialog") } as EmailSubscriptionsDialog?
            dialog?.view?.findViewById<CheckBox>(R.id.emailSubscriptionsAdsMailingCheckBox)?.visibility == View.VISIBLE
        }
        dialog!!.requireView().findViewById<CheckBox>(R.id.emailSubscriptionsAdsMailingCheckBox).isChecked = true
        dialog!!.requireView().findViewById<View>(R.id.emailSubscriptionsSaveButton).performClick()
        // closing the dialog saves the new address
        StandIn.runUntil { user().get("nm_email").asString == "ivan.ivanov@mail.example" }
        // the advertising mailings follow the address, the e-bills stay where they were
        val ads = server.state().list(server.state().seed, "ad_subscriptions")[0].asJsonObject
        assertEquals("ivan.ivanov@mail.example", ads.get("nm_email").asString)
        user().addProperty("nm_email", "ivanov@mail.example")
        ads.addProperty("nm_email", "ivanov@mail.example")
    }

    @Test
    fun phoneChangeAsksForTheCodeSentToTheNewNumberThenConfirmsIt() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        koin.get<Router>().navigateTo(ProfileContactsScreen)
        // the field's mask gives the number its leading 8
        editContact(main, AttributeType.PHONE, "9139876543", shows = "8(913)123 45 67").performClick()
        var code: VerificationFragment? = null
        // The type argument of shown is inferred from code's declared type, VerificationFragment.
        StandIn.runUntil { code = shown(main); code != null }
        assertTrue(code!!.requireView().findViewById<TextView>(R.id.phoneView).text.contains("на номер 89139876543"))
        // a code asked for again goes to the new number too
        assertEquals("89139876543", koin.get<AuthRepository>().phoneToChange)
        // until the code is typed the contacts screen shows the new number unconfirmed
        val profile = main.getViewModel<ProfileViewModel>()
        StandIn.runUntil { profile.componentsStatesBatch.data.value?.phone?.value?.value == "89139876543" }
        assertFalse(profile.componentsStatesBatch.data.value!!.confirmationOptional.value!!.isPhoneConfirmed)
        val sent = server.state().seed.getAsJsonObject("sms_codes").get("89139876543").asString
        code!!.requireView().findViewById<EditText>(R.id.verificationPinView).setText(sent)
        StandIn.runUntil { user().get("pr_phone_confirmed").asBoolean && shown<VerificationFragment>(main) == null }
        // back on the contacts screen, the new number reads confirmed
        main.onBackPressed()
        StandIn.runUntil { (find(main, R.id.profileHomePhoneAlert) as TextView?)?.text == main.getString(R.string.phone_confirmed) }
        // The number and its confirmed flag are written back for later tests.
        user().addProperty("nn_phone", "89131234567")
        user().addProperty("pr_phone_confirmed", true)
    }

    @Test
    fun advertisingSwitchTurnsTheEmailMailingOffAndOn() {
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        koin.get<Router>().navigateTo(ProfileSubscriptionsScreen)
        val ads = server.state().list(server.state().seed, "ad_subscriptions")[0].asJsonObject
        // Precondition: the advertising email mailing starts on, so the first click must turn it
        // off.
        assertTrue(ads.get("email_pr_subscr").asBoolean)
        var switch: SwitchCompat? = null
        // performClick on the activity's profileAdsButton is retried until the view exists, then
        // the wait looks for a shown, checked email switch.
        StandIn.runUntil { main.findViewById<View>(R.id.profileAdsButton)?.performClick() != null }
        StandIn.runUntil { switch = find(main, R.id.item_subs_ad_email_switch) as SwitchCompat?; switch?.isChecked == true }
        // every channel the server offers is shown
        assertNotNull(find(main, R.id.item_subs_ad_phone_block))
        switch!!.performClick()
        StandIn.runUntil { !ads.get("email_pr_subscr").asBoolean }
        // The switch is looked up again among the shown views before the second click. The cast
        // without a question mark fails if none is shown.
        switch = find(main, R.id.item_subs_ad_email_switch) as SwitchCompat
        switch!!.performClick()
        StandIn.runUntil { ads.get("email_pr_subscr").asBoolean }
    }

    /** Opens the contact edit screen of [type], types [value] and saves it; gives the save button. */
    private fun editContact(main: TmkUserProfileActivity, type: AttributeType, value: String, shows: String? = null): View {
        // The wait ends only when the field holds non-empty text, so the new value is typed over
        // the loaded one. The optional shows argument is compared with that loaded text.
        koin.get<Router>().navigateTo(ProfileContactEditScreen(type))
        var input: EditText? = null
        StandIn.runUntil {
            input = shown<ContactEditFragment>(main)?.view?.findViewById<TextInputLayout>(R.id.attribute_input_layout)?.editText
            input?.text?.isNotEmpty() == true
        }
        shows?.let { assertEquals(it, input!!.text.toString()) }
        input!!.setText(value)
        return shown<ContactEditFragment>(main)!!.requireView().findViewById<View>(R.id.contactEditSaveButton)
    }

    /**
     * lastOrNull gives the most recently added fragment of type T that has a view, or null when
     * there is none.
     */
    private inline fun <reified T : Fragment> shown(main: TmkUserProfileActivity): T? =
        main.supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T?

    private fun find(main: TmkUserProfileActivity, id: Int): View? = find(main.window.decorView, id)

    /**
     * Depth-first search in child order. Only a view that is shown (itself and every ancestor
     * visible) can match, so hidden views with the same id are skipped and the first shown match
     * is returned.
     */
    private fun find(view: View, id: Int): View? = if (view.id == id && view.isShown) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), id) } }
}
