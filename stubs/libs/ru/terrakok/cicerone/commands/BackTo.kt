// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

/** Goes back to the screen in the back stack; null, or a screen not in it, means the root. */
class BackTo(val screen: Screen?) : Command
