package app.screen.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di.presentation.ProfileScreenFactory
import app.profile.offer.OfferFormFragment
import app.profile.offer.OfferListFragment
import app.questions.redirect.RedirectFragment
import app.screen.more.MoreFragment
import app.tmk.payment.TmkPaymentFragment
import counter.transmission.fill.CountersTransmissionFragment
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.view.balance_details_and_stats.BalanceStatsFragment

class TmkScreenFactory : ProfileScreenFactory {

    /** The statistics tab of the account's balance details. */
    override fun createScreen(account: Account): Fragment = BalanceStatsFragment.newInstance()

    /**
     * The MORE tab's menu.
     */
    override fun createMoreFragment(): Fragment {
        return MoreFragment.newInstance()
    }

    override fun createIndicationPassFragment() = CountersTransmissionFragment.create()

    /**
     * data must be a Bundle: null or any other type throws on the cast.
     */
    override fun createSubscriptionDetails(data: Any?): Fragment {
        // Returns a list fragment whatever the data holds.
        val fragment = OfferListFragment()
        fragment.arguments = data as Bundle
        return fragment
    }

    /** The conversation with support: the questions to it and their answers. */
    override fun createChatFragment(): Fragment = RedirectFragment.newInstance(null, null)

    /**
     * The main screen is the payment fragment, created with true.
     */
    override fun createPayFragment(): TmkPaymentFragment {
        return TmkPaymentFragment.newInstance(true)
    }

    override fun createFragment(): Nothing {
        TODO("Not yet implemented")
    }

    override fun createSubscriptions(): OfferFormFragment {
        return OfferFormFragment()
    }
}
