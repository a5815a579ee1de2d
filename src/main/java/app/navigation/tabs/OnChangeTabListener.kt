/*
 * Called by NavigationTab with each SwitchTabCommand it intercepts.
 */
package app.navigation.tabs

interface OnChangeTabListener {
    fun onChangeTab(command: SwitchTabCommand)
}
