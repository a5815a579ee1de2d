/*
 * Builds fragments for the profile area on request: the meter-readings transmission screen, the
 * payment screen and two offer screens. The details screen is an offer list fed by caller
 * arguments, and the subscriptions screen is a fresh offer form.
 */
package app.screen.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di.presentation.ProfileScreenFactory
import app.profile.offer.OfferFormFragment
import app.profile.offer.OfferListFragment
import app.tmk.payment.TmkPaymentFragment
import counter.transmission.fill.CountersTransmissionFragment
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class TmkScreenFactory : ProfileScreenFactory {

    override fun createScreen(account: Account): Nothing = TODO("not implemented")

    override fun createMoreFragment(): Nothing {
        TODO("Not yet implemented")
    }

    override fun createIndicationPassFragment() = CountersTransmissionFragment.create()

    /**
     * data must be a non-null Bundle, otherwise the cast throws; the Bundle becomes the offer
     * list's arguments as is.
     */
    override fun createSubscriptionDetails(data: Any?): Fragment {
        val fragment = OfferListFragment()
        fragment.arguments = data as Bundle
        return fragment
    }

    override fun createChatFragment(): Nothing = TODO("not implemented")

    override fun createPayFragment(): TmkPaymentFragment {
        return TmkPaymentFragment.newInstance(true)
    }

    override fun createFragment(): Nothing {
        TODO("Not yet implemented")
    }

    /**
     * Returns the offer form, while createSubscriptionDetails returns the offer list.
     */
    override fun createSubscriptions(): OfferFormFragment {
        return OfferFormFragment()
    }
}
