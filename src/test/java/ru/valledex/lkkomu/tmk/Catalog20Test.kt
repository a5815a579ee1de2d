/*
 * Drives the catalog 2.0 screens with the CRM 2.0 flag on. One server is started for the whole
 * class and its flag is set once, while each test signs in again through openCategory and tears
 * down only Koin, so the server's state lasts across tests. The current and await helpers read the
 * fragment in fragmentHost and poll until it is of the wanted type and has a view. Screens are
 * reached by clicks or by the router, and the results are checked against the server's stored
 * orders.
 */
package ru.valledex.lkkomu.tmk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.googlepay.GooglePaymentHelper
import app.service.web.WebViewFragment
import app.ui.payment.PaymentTypeDialog
import client.cabinet.app.ui.features.catalog.orderedservices.OrderedServicesTabFragment
import app.catalog.list.ServicesCatalogListFragment
import app.catalog.order.service.OrderService20Fragment
import app.catalog.order.service.OrderService20InfoFragment
import app.catalog.services.ServicesCatalogFragment
import app.catalog.services2.CatalogService20Fragment
import app.navigation.Router
import app.navigation.screens.ServicesCatalogScreen
import auth.lorlavan.interactor.RegistrationFormsRepo
import catalog.promocode.PromoCodeFragment
import client.cabinet.app.ui.features.catalog.services2.ServicesCatalogTabFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import promo.details.PromoServiceFragment
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer

/**
 * The catalog 2.0 (CRM 2.0 integration on): a category's services and promotion, promo
 * codes, ordering through the CRM form with the promo pre-calculation, paying the order by Google
 * Pay, and the ordered services by day with a contract's bill.
 */
@RunWith(RobolectricTestRunner::class)
class Catalog20Test {

    companion object {
        /**
         * Assigned in startServer before any test runs and shared by all tests.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
            // The flag is set once, before any sign-in, so every test's app sees the integration
            // on.
            server.state().seed.getAsJsonObject("settings").addProperty("CRM20_INTEGRATION", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandIn.stop()
    }

    @After
    fun tearDown() {
        // Only Koin is stopped here; the server stays up until stopServer runs after the last
        // test.
        stopKoin()
    }

    /**
     * Assigned in openCategory, which every test must call before using current or await.
     */
    private lateinit var main: TmkUserProfileActivity

    /**
     * Returns the fragment in fragmentHost, or null while nothing is attached.
     */
    private fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentHost)

    /**
     * Polls until the hosted fragment is a T with a view and returns that view. No looper step
     * runs between the check and the return, so both see the same fragment.
     */
    private inline fun <reified T : Fragment> await(): View {
        StandIn.runUntil { (current() as? T)?.view != null }
        return current()!!.requireView()
    }

    private fun rows(view: View, id: Int) = view.findViewById<RecyclerView>(id)

    /**
     * Depth-first search that returns the view itself if it is an EditText, otherwise the first
     * EditText among its descendants, or null if there is none.
     */
    private fun editText(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { editText(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun item(view: View, id: Int, position: Int) = MainScreen.row(rows(view, id), position)

    /** Signs in, opens the services section and the services of its first category. */
    private fun openCategory(): View {
        // Signing in before the activity is built means it starts as a signed-in user.
        GlobalContext.get().get<RegistrationFormsRepo>().loginWithPassword("ivanov", "Tomsk-2024").blockingAwait()
        main = Robolectric.buildActivity(TmkUserProfileActivity::class.java).setup().get()
        StandIn.runUntil { current() != null }
        GlobalContext.get().get<Router>().navigateTo(ServicesCatalogScreen)
        val list = await<ServicesCatalogListFragment>()
        val fragments = (current() as ServicesCatalogListFragment).childFragmentManager
        // The tab fragment is added by the list's pager later, so the test waits for it to have a
        // view.
        StandIn.runUntil { fragments.fragments.any { it is ServicesCatalogTabFragment && it.view != null } }
        val tab = fragments.fragments.first { it is ServicesCatalogTabFragment }.requireView()
        // Two entries are expected before the first category is opened.
        StandIn.runUntil { rows(tab, R.id.services_list).adapter?.itemCount == 2 }
        assertTrue(list.isShown)
        item(tab, R.id.services_list, 0).performClick()
        val services = await<CatalogService20Fragment>()
        StandIn.runUntil { rows(services, R.id.catalogService20List).adapter?.itemCount == 2 }
        return services
    }

    @Test
    fun usesAPromoCodeAndAPromotion() {
        val services = openCategory()

        services.findViewById<Button>(R.id.catalogService20Promocode).performClick()
        val entry = await<PromoCodeFragment>()
        // an expired code is refused at the field, in the server's words
        entry.findViewById<EditText>(R.id.inputEt).setText("OLD2020")
        // In this field, clicking clearBtn sends the typed code.
        entry.findViewById<ImageButton>(R.id.clearBtn).performClick()
        StandIn.runUntil { entry.findViewById<TextView>(R.id.errorTv).text.contains("истёк") }
        assertTrue(current() is PromoCodeFragment)

        entry.findViewById<EditText>(R.id.inputEt).setText("TOMSK10")
        entry.findViewById<ImageButton>(R.id.clearBtn).performClick()
        val byCode = await<ServicesCatalogFragment>()
        StandIn.runUntil { rows(byCode, R.id.servicesPromoList).adapter?.itemCount == 2 }
        // Two back presses go from the promo-code services list, past the code entry, back to the
        // category.
        main.onBackPressed()
        main.onBackPressed()

        // the category's promotion: its details and the services it applies to
        val category = await<CatalogService20Fragment>()
        val promos = rows(category, R.id.catalogService20Promos)
        StandIn.runUntil {
            // Measuring and laying out on each poll makes the RecyclerView create its children;
            // without a layout, childCount would stay zero.
            promos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            promos.layout(0, 0, 1080, promos.measuredHeight)
            promos.childCount > 0
        }
        promos.getChildAt(0).findViewById<View>(R.id.tv_service_promo).performClick()
        val promo = await<PromoServiceFragment>()
        assertEquals("Скидка 10% на приборы учёта", promo.findViewById<TextView>(R.id.promo_title).text.toString())
        // the seed's promo asks for its button
        assertTrue(promo.findViewById<Button>(R.id.promo_button).isShown)
        promo.findViewById<Button>(R.id.promo_button).performClick()
        val byPromo = await<ServicesCatalogFragment>()
        StandIn.runUntil { rows(byPromo, R.id.servicesPromoList).adapter?.itemCount == 2 }
    }

    @Test
    fun ordersAServiceWithAPromoCodeThroughTheCrmForm() {
        val services = openCategory()
        item(services, R.id.catalogService20List, 0).findViewById<Button>(R.id.btn_item_action).performClick()

        val form = await<OrderService20Fragment>()
        // the form of the service with the customer's contacts filled in
        StandIn.runUntil { rows(form, R.id.attributes_list).adapter?.itemCount == 3 }

        // the promo code lowers the price by its pre-calculation
        val promoField = form.findViewById<View>(R.id.promo_precalc_input)
        promoField.findViewById<EditText>(R.id.inputEt).setText("TOMSK10")
        promoField.findViewById<ImageButton>(R.id.clearBtn).performClick()
        // The new price becomes visible once the promo pre-calculation returns.
        StandIn.runUntil { form.findViewById<TextView>(R.id.item_service_price_new).visibility == View.VISIBLE }

        // a required field left empty is refused and orders nothing
        val phone = editText(item(form, R.id.attributes_list, 0))!!
        phone.setText("")
        form.findViewById<Button>(R.id.service_order).performClick()
        // After the pause, the form is still current and no order was stored, which proves that
        // the empty required field blocked the order.
        StandIn.settle(500)
        assertTrue(current() is OrderService20Fragment)
        assertEquals(0, server.state().list(server.state().user(), "crm_orders").size())

        phone.setText("9131234567")
        form.findViewById<Button>(R.id.service_order).performClick()
        val info = await<OrderService20InfoFragment>()
        val order = server.state().list(server.state().user(), "crm_orders").get(0).asJsonObject
        // The stored contract sum is checked against the value given by the promo pre-calculation.
        assertEquals(2880.0, order.getAsJsonArray("dogovor_info").get(0).asJsonObject.get("sm_contract").asDouble, 0.001)

        // the order's page lists its contract; with the customer's details confirmed it is paid by
        // Google Pay: the sheet's token pays the contract
        StandIn.runUntil { rows(info, R.id.orderInfoList).adapter?.itemCount == 1 }
        info.findViewById<CheckBox>(R.id.orderInfoConfirm).isChecked = true
        MainScreen.row(rows(item(info, R.id.orderInfoList, 0), R.id.order_service_recycler), 0).findViewById<Button>(R.id.ordered_services_button_pay).performClick()
        // The payment-type dialog is a child fragment tagged "payment_type" that shows after the
        // pay click.
        StandIn.runUntil { (current()!!.childFragmentManager.findFragmentByTag("payment_type") as? PaymentTypeDialog)?.dialog?.isShowing == true }
        val types = current()!!.childFragmentManager.findFragmentByTag("payment_type") as PaymentTypeDialog
        // Row 1 of the payment types starts the activity for result that stands for the Google Pay
        // sheet.
        MainScreen.row(types.dialog!!.findViewById(R.id.paymentTypeList), 1).performClick()
        var sheet: ShadowActivity.IntentForResult? = null
        // The started intent is captured, so its result can be returned to main.
        StandIn.runUntil { shadowOf(main).nextStartedActivityForResult?.also { sheet = it } != null }
        // Returning RESULT_OK with a token extra lets the app go on to pay the contract with that
        // token.
        shadowOf(main).receiveResult(sheet!!.intent, Activity.RESULT_OK, Intent().putExtra(GooglePaymentHelper.EXTRA_PAYMENT_TOKEN, "token-1"))
        await<WebViewFragment>()
        val paid = server.state().list(server.state().user(), "crm_orders").get(0).asJsonObject.getAsJsonArray("dogovor_info").get(0).asJsonObject
        assertEquals("Оплачен", paid.get("nm_fin_status").asString)

        // The orders of the day, with the contract's bill to download
        GlobalContext.get().get<Router>().backTo(ServicesCatalogScreen)
        // Page 1 of the catalog pager holds the ordered-services tab.
        await<ServicesCatalogListFragment>().findViewById<ViewPager>(R.id.servicesCatalogPager).currentItem = 1
        val fragments = (current() as ServicesCatalogListFragment).childFragmentManager
        StandIn.runUntil { fragments.fragments.any { it is OrderedServicesTabFragment && it.view != null } }
        val ordered = rows(fragments.fragments.first { it is OrderedServicesTabFragment }.requireView(), R.id.catalogRv)
        MainScreen.row(ordered, 0).findViewById<View>(R.id.llOrderedServiceItemHeader).performClick()
        val orders = MainScreen.row(ordered, 0).findViewById<RecyclerView>(R.id.rvOrderedServiceInfoList)
        val contracts = MainScreen.row(orders, 0).findViewById<RecyclerView>(R.id.order_service_recycler)
        // the paid order offers no payment
        assertFalse(MainScreen.row(contracts, 0).findViewById<View>(R.id.ordered_services_button_pay).isShown)
        MainScreen.row(contracts, 0).findViewById<Button>(R.id.ordered_services_button_bill).performClick()
        var bill: Intent? = null
        // The bill opens as an ACTION_VIEW intent whose data is the download URL, which is then
        // fetched.
        StandIn.runUntil { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { bill = it } != null }
        assertTrue(get(bill!!.dataString!!).contains("С-810001"))
    }

    /**
     * Opens an HTTP connection to the URL and reads the response body as text with the default
     * charset.
     */
    private fun get(url: String): String = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).inputStream.reader().readText()
}
