// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone.commands

/** One navigation step that a Navigator applies. */
interface Command
