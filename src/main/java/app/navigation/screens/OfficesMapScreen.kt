/*
 * Singleton screen showing OfficeTabsFragment as created, without changing hideNavigation.
 */
package app.navigation.screens

import office.tabs.OfficeTabsFragment

/**
 * Экран "Список офисов"
 */
object OfficesMapScreen : ScreenBase() {

    override fun getFragment() = OfficeTabsFragment.create()

    override val screenName = "OfficesNearByListViewController"
}
