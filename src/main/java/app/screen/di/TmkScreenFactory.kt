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

    override fun getAccountPage(account: Account): Nothing = TODO("not implemented")

    /**
     * Throws NotImplementedError whenever called, like every screen typed Nothing.
     */
    override fun getSettingsScreen(): Nothing {
        TODO("Not yet implemented")
    }

    override fun getProfileScreen() = CountersTransmissionFragment.factory.newInstance()

    /**
     * data must be a Bundle: null or any other type throws on the cast.
     */
    override fun createFragment(data: Any?): Fragment {
        // Returns a list fragment whatever the data holds.
        val fragment = OfferListFragment()
        fragment.arguments = data as Bundle
        return fragment
    }

    override fun getPaymentScreen(): Nothing = TODO("not implemented")

    /**
     * The main screen is the payment fragment, created with true.
     */
    override fun getMainScreen(): TmkPaymentFragment {
        return TmkPaymentFragment.newInstance(true)
    }

    override fun getTariffScreen(): Nothing {
        TODO("Not yet implemented")
    }

    override fun getFormScreen(): OfferFormFragment {
        return OfferFormFragment()
    }
}
