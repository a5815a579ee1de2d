/*
 * Subscription details screen; the untyped data is handed unchanged to
 * configProvider.value.createSubscriptionDetails, which may return no fragment.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment

/**
 * Экран деталей подписки
 */
class SubscriptionDetailsScreen constructor(private val data: Any) : BaseScreenWithServices() {

    override fun getFragment(): Fragment? = configProvider.value.createSubscriptionDetails(data)

    override val screenName = "profileScreenSubscriptionDetailsController"
}
