/*
 * Contract for anything that exposes its screen name as a string property.
 */
package app.navigation.screens

interface NamedScreen {
    val screenName: String
}
