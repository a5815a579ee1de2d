// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone

/** A navigation destination; its key names it in the fragment back stack. */
abstract class Screen {
    open val screenKey: String
        get() = javaClass.name
}
