package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import b.o.d.d_2

/**
 * Adds nothing to NavigationTab; it exists so the PROFILE group gets its own type.
 */
class ProfileTab(activity: d_2, containerId: Int, fragmentManager: FragmentManager, onChangeTabListener: OnChangeTabListener) : NavigationTab(activity, containerId, fragmentManager, onChangeTabListener)
