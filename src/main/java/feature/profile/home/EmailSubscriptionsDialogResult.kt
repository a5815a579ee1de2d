/*
 * Callback a parent fragment implements to learn when the subscriptions dialog is dismissed.
 */
package feature.profile.home

interface EmailSubscriptionsDialogResult {
    fun onSubscriptionsResult()
}
