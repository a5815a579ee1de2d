package app.navigation

import app.navigation.tabs.NavigationGroup
import app.navigation.tabs.ResultCallback
import app.navigation.tabs.SwitchTabCommand
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Forward

/**
 * The app's router: Cicerone's navigation plus tab switches and results handed back to the screen
 * that waits for them.
 */
open class Router : ru.terrakok.cicerone.Router() {

    /**
     * One callback per request code; registering the same code again replaces the earlier one.
     * Delivering a result does not remove it, so it stays until removeResultListener.
     */
    private val resultListeners = HashMap<Int, ResultCallback>()

    /** Opens the screen. */
    fun navigate(screen: Screen) = navigateTo(screen)

    /** Switches to the tab of [group] and opens [screen] in it. */
    fun navigateTabScreen(group: NavigationGroup, screen: Screen) =
        executeCommands(SwitchTabCommand(group), Forward(screen))

    /** Switches to the tab of [group] on its own root screen. */
    fun switchTab(group: NavigationGroup) = executeCommands(SwitchTabCommand(group))

    /** Closes the current screen. */
    fun back() = exit()

    fun goBack() = exit()

    fun close() = exit()

    /** Goes back to the root screen of the stack. */
    fun backToRoot() = backTo(null)

    fun setResultListener(requestCode: Int, callback: ResultCallback) {
        resultListeners[requestCode] = callback
    }

    fun removeResultListener(requestCode: Int) {
        resultListeners.remove(requestCode)
    }

    /**
     * Closes the current screen and hands [result] to the listener waiting for [requestCode];
     * false when nobody waits for it.
     */
    fun openForResult(requestCode: Int, result: Any?): Boolean {
        // The screen is closed first, whether or not anyone waits. A false return means the result
        // was dropped, not that the screen stayed open.
        exit()
        val listener = resultListeners[requestCode] ?: return false
        listener.onResult(result)
        return true
    }
}
