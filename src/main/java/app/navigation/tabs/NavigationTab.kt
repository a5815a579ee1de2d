package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import b.o.d.d_2
import core.view.ViewUtils
import logging.Logger
import r.a.a.i.c_2

open class NavigationTab(activity: d_2, containerId: Int, fragmentManager: FragmentManager, private val onChangeTabListener: OnChangeTabListener) : BaseNavigationTab(activity, fragmentManager, containerId) {

    /**
     * The keyboard is hidden before every command, including tab switches, so it never stays open
     * over the next screen.
     */
    override fun e(command: c_2) {
        ViewUtils.hideKeyboard(a.findViewById(c))
        Logger.e("Apply command $command")
        // Tab switches go to the listener and never reach the base navigator; every other command
        // falls through to it.
        if (command is SwitchTabCommand) onChangeTabListener.onChangeTab(command)
        else super.e(command)
    }
}
