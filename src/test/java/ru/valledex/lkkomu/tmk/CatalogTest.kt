package ru.valledex.lkkomu.tmk

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.catalog.list.ServicesCatalogListFragment
import app.catalog.order.service.OrderServiceFragment
import app.catalog.orderedservices.OrderedServicesFragment
import app.catalog.services2.ServicesCatalogFragment2
import app.navigation.Router
import app.navigation.screens.ServicesCatalogScreen
import auth.lorlavan.interactor.RegistrationFormsRepo
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The classic paid-services catalog (CRM 2.0 integration off), from the services
 * section the app routes to: browsing by region and group, ordering with the bank's page, and the
 * ordered services by period.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    /**
     * One server serves every test of the class: startServer sets the lateinit field before the
     * first test, and the tests read it through state() and baseUrl().
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }

        /**
         * Runs once after the last test, so the server outlives the Koin context, which is stopped
         * after every test.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    /**
     * Stopping Koin's global context after each test keeps one test's objects from carrying over
     * into the next test's sign-in.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The order matters. Login is awaited before the activity is built, so the activity starts
     * signed in. The router is told to navigate only after the host holds its first fragment. The
     * second wait ends only when the host holds a ServicesCatalogListFragment, and the cast in the
     * return relies on that.
     */
    private fun openCatalog(): Pair<TmkUserProfileActivity, ServicesCatalogListFragment> {
        GlobalContext.get().get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
        val main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        StandIn.runUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentHost) != null }
        GlobalContext.get().get<Router>().navigateTo(ServicesCatalogScreen)
        StandIn.runUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentHost) is ServicesCatalogListFragment }
        return main to main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as ServicesCatalogListFragment
    }

    /**
     * Setting currentItem only asks the pager to switch. The wait then polls the list's child
     * fragments until the one whose pageIndex equals position has a view. For example, position 1
     * returns the OrderedServicesFragment once it is laid out.
     */
    private fun page(list: ServicesCatalogListFragment, position: Int): Fragment {
        list.requireView().findViewById<ViewPager>(R.id.servicesCatalogPager).currentItem = position
        StandIn.runUntil { list.childFragmentManager.fragments.any { pageIndex(list, it) == position && it.view != null } }
        return list.childFragmentManager.fragments.first { pageIndex(list, it) == position }
    }

    /**
     * Maps a child fragment to its pager position by type. Any other child gives -1, which never
     * equals a requested position.
     */
    private fun pageIndex(list: ServicesCatalogListFragment, f: Fragment) = when (f) {
        is ServicesCatalogFragment2 -> 0
        is OrderedServicesFragment -> 1
        else -> -1
    }

    /**
     * Gives 0 while the RecyclerView has no adapter yet, so wait predicates can compare counts
     * before the list is bound.
     */
    private fun count(view: View, id: Int) = view.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /**
     * After the selection, StandIn settles for 300, so the work the spinner's choice starts can
     * run before the caller's next wait on the list.
     */
    private fun select(view: View, id: Int, position: Int) {
        view.findViewById<Spinner>(id).setSelection(position)
        StandIn.settle(300)
    }

    @Test
    fun browsesTheServicesOfTheAccountByRegionAndGroup() {
        val (_, list) = openCatalog()
        val catalog = page(list, 0).requireView()
        // the account's provider offers three services in its two regions
        StandIn.runUntil { count(catalog, R.id.services_list) == 3 }
        // the account selector names the account by its number
        val accounts = catalog.findViewById<Spinner>(R.id.services_catalog_account_numbers)
        // getView with a null convertView builds the selected item's view from the adapter, so the
        // check reads the text the spinner shows rather than its data.
        assertEquals("700100201", (accounts.adapter.getView(accounts.selectedItemPosition, null, accounts) as TextView).text.toString())

        // Region position 2 leaves one of the three services.
        select(catalog, R.id.services_catalog_region, 2)
        StandIn.runUntil { count(catalog, R.id.services_list) == 1 }

        // no meter service in that region: the list says so
        select(catalog, R.id.services_catalog_paid_service_group, 1)
        // With no rows left, the services_state view shows the empty-services string resource.
        StandIn.runUntil { count(catalog, R.id.services_list) == 0 }
        assertEquals(list.getString(R.string.services_empty_services), catalog.findViewById<TextView>(R.id.services_state).text.toString())
    }

    @Test
    fun ordersAServiceAndPaysItOnTheBankPage() {
        val (main, list) = openCatalog()
        val catalog = page(list, 0).requireView()
        StandIn.runUntil { count(catalog, R.id.services_list) == 3 }
        val services = catalog.findViewById<RecyclerView>(R.id.services_list)
        MainScreen.row(services, 0).findViewById<Button>(R.id.btn_item_action).performClick()

        StandIn.runUntil { (main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as? OrderServiceFragment)?.view != null }
        val form = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)!!.requireView()
        // the customer's data comes from the account's paid-service parameters
        StandIn.runUntil { form.findViewById<EditText>(R.id.order_service_first_name).text.toString() == "Иван" }
        StandIn.settle() // the account's choice fills the form again
        // The baseline count is taken after the form has settled, so the later checks compare
        // against it rather than against an absolute number.
        val before = server.state().user().getAsJsonArray("paid_orders").size()

        // an empty first name is refused at the field and orders nothing
        form.findViewById<EditText>(R.id.order_service_first_name).setText("")
        form.findViewById<Button>(R.id.order_service_accept_button).performClick()
        StandIn.settle(500)
        // The refusal shows as an enabled error on the field's TextInputLayout, and the unchanged
        // server count proves that nothing was sent.
        assertTrue(form.findViewById<TextInputLayout>(R.id.order_service_first_name_input_layout).isErrorEnabled)
        assertEquals(before, server.state().user().getAsJsonArray("paid_orders").size())

        form.findViewById<EditText>(R.id.order_service_first_name).setText("Иван")
        // getLatestDialog keeps returning the last dialog ever shown. The wait therefore compares
        // identity with this one to know that the accept click produced a new dialog.
        val earlier = ShadowDialog.getLatestDialog()
        form.findViewById<Button>(R.id.order_service_accept_button).performClick()
        StandIn.runUntil {
            // The wait needs both conditions together: the new dialog is showing, and the server
            // has recorded one more order than the baseline.
            ShadowDialog.getLatestDialog().let { it !== earlier && it?.isShowing == true } &&
                server.state().user().getAsJsonArray("paid_orders").size() == before + 1
        }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the bank's page opens in the app's payment web view; paying it makes the order paid
        StandIn.runUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentHost)?.view?.findViewById<WebView>(R.id.payment_web_view) != null }
        val web = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)!!.requireView().findViewById<WebView>(R.id.payment_web_view)
        // The shadow records the URL the WebView was asked to load; Robolectric renders no page.
        val link = shadowOf(web).lastLoadedUrl
        assertTrue(link, link.startsWith(server.baseUrl() + "acquiring"))
        // The relative spec replaces the last path segment of the link. A link whose path is
        // /acquiring resolves to /acquiring/pay with the same query string.
        val pay = URL(URL(link), "acquiring/pay?" + URL(link).query).openConnection() as HttpURLConnection
        pay.instanceFollowRedirects = false
        assertEquals(302, pay.responseCode)
        // The last element of paid_orders is the order this test just made, so its service name
        // and status describe that order.
        val order = server.state().user().getAsJsonArray("paid_orders").last().asJsonObject
        assertEquals("Замена прибора учёта", order.get("nm_services").asString)
        assertEquals("Оплачен", order.get("nm_status").asString)
    }

    @Test
    fun listsTheOrderedServicesByPeriodAndOpensThePaymentOfOne() {
        val (main, list) = openCatalog()
        val ordered = page(list, 1).requireView()
        // the default period is three months: two of the account's three orders
        StandIn.runUntil { count(ordered, R.id.catalogRv) == 2 }
        // Period position 2 widens the list from two orders to all three.
        select(ordered, R.id.ordered_services_time_period, 2)
        StandIn.runUntil { count(ordered, R.id.catalogRv) == 3 }

        // the other account has ordered nothing
        select(ordered, R.id.ordered_services_accounts, 1)
        StandIn.runUntil { count(ordered, R.id.catalogRv) == 0 }
        // Returning to the first account gives three rows, not two, which shows that the wider
        // period survived the account switch.
        select(ordered, R.id.ordered_services_accounts, 0)
        StandIn.runUntil { count(ordered, R.id.catalogRv) == 3 }

        // only the order awaiting payment offers to pay; it opens its bank page
        val rows = ordered.findViewById<RecyclerView>(R.id.catalogRv)
        // Rows 0 to 2 are read, and only those whose pay button is VISIBLE are kept. Exactly one
        // must remain.
        val awaiting = (0 until 3).map { MainScreen.row(rows, it, 3) }
            .filter { it.findViewById<View>(R.id.item_ordered_service_pay).visibility == View.VISIBLE }
        assertEquals(1, awaiting.size)
        awaiting.single().findViewById<Button>(R.id.item_ordered_service_pay).performClick()
        StandIn.runUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentHost)?.view?.findViewById<WebView>(R.id.payment_web_view) != null }
        val web = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)!!.requireView().findViewById<WebView>(R.id.payment_web_view)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(server.baseUrl() + "acquiring"))
    }
}
