/*
 * Callback receiving one result of any type, which may be null.
 */
package app.navigation.tabs

interface ResultCallback {
    fun onResult(result: Any?)
}
