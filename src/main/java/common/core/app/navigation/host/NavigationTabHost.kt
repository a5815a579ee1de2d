package common.core.app.navigation.host

import app.navigation.tabs.NavigationGroup

/** An activity with a bottom bar of navigation tabs. */
interface NavigationTabHost {
    /** Marks the bar item of [tab] as the selected one. */
    fun selectNavTab(tab: NavigationGroup?)
}
