// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone.android.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Applies commands to the fragments in one container of the activity: each forward screen is a
 * back stack entry named by its screen key. A screen that gives an activity intent is started as an
 * activity instead.
 */
open class SupportAppNavigator(
    protected val activity: FragmentActivity,
    protected val fragmentManager: FragmentManager,
    protected val containerId: Int
) : Navigator {

    /** The back stack names as the commands of one batch leave them; pops run asynchronously. */
    private val localStack = ArrayList<String?>()

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        localStack.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStack.add(fragmentManager.getBackStackEntryAt(i).name)
        }
        for (command in commands) applyCommand(command)
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command.screen as SupportAppScreen)
            is Replace -> replace(command.screen as SupportAppScreen)
            is BackTo -> backTo(command.screen as SupportAppScreen?)
            is Back -> back()
        }
    }

    private fun forward(screen: SupportAppScreen) {
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            activity.startActivity(intent)
            return
        }
        fragmentManager.beginTransaction()
            .replace(containerId, fragmentOf(screen))
            .addToBackStack(screen.screenKey)
            .commit()
        localStack.add(screen.screenKey)
    }

    private fun replace(screen: SupportAppScreen) {
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            activity.startActivity(intent)
            activity.finish()
            return
        }
        val transaction = fragmentManager.beginTransaction()
        if (localStack.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStack.removeAt(localStack.size - 1)
            transaction.replace(containerId, fragmentOf(screen)).addToBackStack(screen.screenKey)
            localStack.add(screen.screenKey)
        } else {
            transaction.replace(containerId, fragmentOf(screen))
        }
        transaction.commit()
    }

    private fun backTo(screen: SupportAppScreen?) {
        val index = if (screen == null) -1 else localStack.lastIndexOf(screen.screenKey)
        if (index < 0) {
            if (localStack.isNotEmpty()) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                localStack.clear()
            }
        } else {
            fragmentManager.popBackStack(screen!!.screenKey, 0)
            while (localStack.size > index + 1) localStack.removeAt(localStack.size - 1)
        }
    }

    private fun back() {
        if (localStack.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStack.removeAt(localStack.size - 1)
        } else {
            activity.finish()
        }
    }

    private fun fragmentOf(screen: SupportAppScreen): Fragment =
        screen.getFragment()
            ?: throw IllegalArgumentException("${screen.screenKey} gives neither an activity intent nor a fragment")
}
