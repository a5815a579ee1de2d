/*
 * Cicerone command naming the navigation group to switch to, intercepted by NavigationTab.
 */
package app.navigation.tabs

import ru.terrakok.cicerone.commands.Command

class SwitchTabCommand(val navigationGroup: NavigationGroup) : Command
