/*
 * Shows notification history for the given account item type, handing that type to
 * NotificationHistoryFragment.newInstance whenever the fragment is built.
 */
package app.navigation.screens

import app.notifications.NotificationHistoryFragment

class NotificationHistoryScreen(private val accountItemType: NotificationHistoryFragment.Companion.AccountItemType)
    : ScreenBase() {

    override val screenName = "NotificationHistoryViewController"

    override fun getFragment() = NotificationHistoryFragment.newInstance(accountItemType)
}
