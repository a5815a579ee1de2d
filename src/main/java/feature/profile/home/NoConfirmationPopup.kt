/*
 * Singleton state meaning no confirmation popup is shown.
 */
package feature.profile.home

object NoConfirmationPopup : ConfirmationPopupState()
