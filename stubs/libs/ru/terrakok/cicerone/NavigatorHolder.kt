// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone

/** Where a screen attaches its Navigator while it is resumed. */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}
