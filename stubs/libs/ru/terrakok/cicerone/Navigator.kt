// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

/** Carries out the commands that a Router sends, in order. */
interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}
