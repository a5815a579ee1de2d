/*
 * Singleton screen for the notifications list, creating a new NotificationFragment on every
 * request.
 */
package app.navigation.screens

import ru.valledex.lkkcomu.view.notification.NotificationFragment

object NotificationsScreen : ScreenBase() {

    override fun getFragment() = NotificationFragment()

    override val screenName = "NotificationsViewController"
}
