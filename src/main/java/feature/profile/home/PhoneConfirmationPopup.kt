/*
 * Phone confirmation popup state that carries a wasSent flag.
 */
package feature.profile.home

data class PhoneConfirmationPopup(val wasSent: Boolean) : ConfirmationPopupState()
