/*
 * Builds the tab navigator for a NavigationGroup, passing the same activity, container id,
 * fragment manager and listener to each tab class.
 */
package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity

object TabFactory {

    /**
     * The when is an expression with no else, so it must cover all seven constants; adding a
     * NavigationGroup value fails compilation until a branch is added here.
     */
    fun createTab(navigationGroup: NavigationGroup, activity: FragmentActivity, containerId: Int, fragmentManager: FragmentManager, onChangeTabListener: OnChangeTabListener) = when (navigationGroup) {
        // Tab constructors take containerId before fragmentManager, while BaseNavigationTab takes
        // them in the opposite order; NavigationTab swaps them.
        NavigationGroup.ACCOUNTS -> AccountsTab(activity, containerId, fragmentManager, onChangeTabListener)
        NavigationGroup.PROFILE -> ProfileTab(activity, containerId, fragmentManager, onChangeTabListener)
        NavigationGroup.SERVICES -> ServicesTab(activity, containerId, fragmentManager, onChangeTabListener)
        NavigationGroup.OFFICES -> OfficesTab(activity, containerId, fragmentManager, onChangeTabListener)
        NavigationGroup.ASK_QUESTION -> QuestionTab(activity, containerId, fragmentManager, onChangeTabListener)
        NavigationGroup.CHAT -> ChatTab(activity, containerId, fragmentManager, onChangeTabListener)
        NavigationGroup.MORE -> MoreTab(activity, containerId, fragmentManager, onChangeTabListener)
    }
}
