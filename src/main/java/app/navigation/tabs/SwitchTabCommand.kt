package app.navigation.tabs

import r.a.a.i.c_2

/**
 * Carries the target group; NavigationTab hands it to OnChangeTabListener instead of executing it.
 */
class SwitchTabCommand(val navigationGroup: NavigationGroup) : c_2
