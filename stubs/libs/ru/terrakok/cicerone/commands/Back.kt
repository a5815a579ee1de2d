// Stand-in for Cicerone 5 (ru.terrakok.cicerone), not served by Maven Central: only the members this app calls.
package ru.terrakok.cicerone.commands

/** Closes the top screen; with an empty back stack it closes the activity. */
class Back : Command
