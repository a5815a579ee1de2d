/*
 * Tab navigator that hides the keyboard and logs before every command, and hands SwitchTabCommand
 * to the listener instead of Cicerone.
 */
package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.Logger
import ru.terrakok.cicerone.commands.Command

open class NavigationTab(activity: FragmentActivity, containerId: Int, fragmentManager: FragmentManager, private val onChangeTabListener: OnChangeTabListener) : BaseNavigationTab(activity, fragmentManager, containerId) {

    override fun applyCommand(command: Command) {
        ViewUtils.hideKeyboard(activity.findViewById(containerId))
        Logger.e("Apply command $command")
        // A SwitchTabCommand never reaches BaseNavigationTab, so it gets no analytics report and
        // no fragment transaction.
        if (command is SwitchTabCommand) onChangeTabListener.onChangeTab(command)
        else super.applyCommand(command)
    }
}
