package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import b.o.d.d_2

/**
 * Adds nothing to NavigationTab; it exists so the MORE group gets its own type.
 */
class MoreTab(activity: d_2, containerId: Int, fragmentManager: FragmentManager, onChangeTabListener: OnChangeTabListener) : NavigationTab(activity, containerId, fragmentManager, onChangeTabListener)
