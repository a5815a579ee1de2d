/*
 * Carries a profile save outcome: a flag for phone confirmation plus a result message.
 */
package app.profile

data class ProfileSaveResult(val isNeedToConfirmPhone: Boolean, val resultMessage: String)
