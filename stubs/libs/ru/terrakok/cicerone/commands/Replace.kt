// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

/** Puts the screen in place of the top of the back stack. */
class Replace(val screen: Screen) : Command
