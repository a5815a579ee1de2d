/*
 * Services tab navigator with no behaviour of its own beyond NavigationTab, built for
 * NavigationGroup.SERVICES.
 */
package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity

class ServicesTab(activity: FragmentActivity, containerId: Int, fragmentManager: FragmentManager, onChangeTabListener: OnChangeTabListener) : NavigationTab(activity, containerId, fragmentManager, onChangeTabListener)
