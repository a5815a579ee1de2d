/*
 * Profile subscriptions screen whose fragment comes from createSubscriptions on
 * configProvider.value, supplied by BaseScreenWithServices.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment

/**
 * Экран профиля "подписки"
 */
object ProfileSubscriptionsScreen : BaseScreenWithServices() {

    override fun getFragment(): Fragment = configProvider.value.createSubscriptions()

    override val screenName = "ProfileScreenSubscriptionsController"
}
