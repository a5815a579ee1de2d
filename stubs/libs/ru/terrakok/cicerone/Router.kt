// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone

import android.os.Handler
import android.os.Looper
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Turns navigation calls into commands for the NavigatorHolder's Navigator. Commands are applied
 * on the main thread; a call from another thread is posted there.
 */
open class Router {
    internal val commandBuffer = CommandBuffer()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Opens the screen on top of the current one. */
    open fun navigateTo(screen: Screen) = executeCommands(Forward(screen))

    /** Clears the back stack and shows the screen as its root. */
    open fun newRootScreen(screen: Screen) = executeCommands(BackTo(null), Replace(screen))

    /** Puts the screen in place of the current one. */
    open fun replaceScreen(screen: Screen) = executeCommands(Replace(screen))

    /** Goes back to the screen in the stack, or to the root when it is null or not there. */
    open fun backTo(screen: Screen?) = executeCommands(BackTo(screen))

    /** Closes the current screen. */
    open fun exit() = executeCommands(Back())

    protected fun executeCommands(vararg commands: Command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            commandBuffer.executeCommands(commands)
        } else {
            mainHandler.post { commandBuffer.executeCommands(commands) }
        }
    }
}
