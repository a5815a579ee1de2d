/*
 * A Robolectric test of an account card. It marks the first seeded account as unable to take
 * payment, signs in, and checks the unread notice count, the balance, the gift button text, the
 * icon and word of each quick action, and the dialog shown when paying.
 */
package account.info

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.MainScreen
import ru.valledex.lkkomu.tmk.StandIn

/** An account card shows the balance, the unread notices, its quick actions and the gift button, and refuses a payment the account can't take. */
@RunWith(RobolectricTestRunner::class)
class AccountCardTest {

    @After
    fun tearDown() {
        stopKoin()
        StandIn.stop()
    }

    @Test
    fun showsBalanceAndUnreadNoticesAndRefusesAClosedPayment() {
        val server = StandIn.start()
        // With pr_pay_avail false, the payment action must refuse.
        server.state().seed.getAsJsonArray("accounts")[0].asJsonObject.addProperty("pr_pay_avail", false)
        val main = MainScreen.signIn(server)
        val card = MainScreen.card(main, "700100201").requireView()

        // Two of the account's notices are unread.
        StandIn.runUntil { card.findViewById<TextView>(R.id.unreadNotificationsCountIv).text.toString() == "2" }
        val balance = card.findViewById<TextView>(R.id.itemAccountPageBalanceBytOnlyTv)
        StandIn.runUntil { balance.text.isNotEmpty() }
        // Every non-digit is removed before comparing, so grouping spaces, separators and a
        // currency sign do not affect the check.
        assertEquals("128456", balance.text.toString().replace(Regex("\\D"), ""))

        // The page's gift button.
        StandIn.runUntil { card.findViewById<TextView>(R.id.itemAccountGiftButtonTv).text.toString() == "Подарок за оплату онлайн" }

        // The quick actions show their icon and word.
        for ((id, word) in listOf(R.id.itemAccountPageImgPayment to "Оплатить", R.id.itemAccountPageImgTransmission to "Передать показания")) {
            val action = card.findViewById<ViewGroup>(id)
            assertEquals(word, MainScreen.texts(action).trim())
            // Each action's icon view must have a background set.
            assertNotNull(action.findViewById<View>(R.id.iconImageView).background)
        }

        card.findViewById<View>(R.id.itemAccountPageImgPayment).performClick()
        // Only the dialog itself is checked, found by the text it contains.
        MainScreen.dialogWith("временно недоступна")
    }
}
