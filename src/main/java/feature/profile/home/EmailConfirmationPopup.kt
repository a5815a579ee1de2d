/*
 * Email confirmation popup state that carries a wasSent flag.
 */
package feature.profile.home

data class EmailConfirmationPopup(val wasSent: Boolean) : ConfirmationPopupState()
