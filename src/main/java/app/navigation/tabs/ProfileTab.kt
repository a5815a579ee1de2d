/*
 * Profile tab navigator with no behaviour of its own beyond NavigationTab, built for
 * NavigationGroup.PROFILE.
 */
package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity

class ProfileTab(activity: FragmentActivity, containerId: Int, fragmentManager: FragmentManager, onChangeTabListener: OnChangeTabListener) : NavigationTab(activity, containerId, fragmentManager, onChangeTabListener)
