/*
 * Navigates to SubscriptionDetailsScreen; both methods open the same screen and differ only in the
 * ProfileSubscriptionType packed into its arguments.
 */
package app.profile.offer

import app.navigation.screens.SubscriptionDetailsScreen
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2

class SubscriptionsPresenter(private val router: Router) : BaseViewModel2() {

    fun openAdsSubscriptions() {
        router.navigateTo(SubscriptionDetailsScreen(SubscriptionsFragment.createArguments(ProfileSubscriptionType.ADS)))
    }

    fun openTmkSubscriptions() {
        router.navigateTo(SubscriptionDetailsScreen(SubscriptionsFragment.createArguments(ProfileSubscriptionType.TMK)))
    }
}
