/*
 * Shows the same office tabs fragment as OfficesMapScreen, but sets hideNavigation before the
 * navigator receives it.
 */
package app.navigation.screens

import office.tabs.OfficeTabsFragment

/**
 * Экран списка ближайших офисов
 */
object OfficesNearByListScreen : ScreenBase() {

    override fun getFragment() = OfficeTabsFragment.create().apply {
        hideNavigation = true
    }

    override val screenName = "OfficesNearByListViewController"
}
