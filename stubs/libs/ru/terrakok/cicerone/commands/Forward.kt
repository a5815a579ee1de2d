// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

/** Opens the screen on top of the back stack. */
class Forward(val screen: Screen) : Command
