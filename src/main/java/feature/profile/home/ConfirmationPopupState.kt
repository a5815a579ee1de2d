/*
 * Sealed parent that confirmation popup states, such as NoConfirmationPopup, extend.
 */
package feature.profile.home

sealed class ConfirmationPopupState {

}
