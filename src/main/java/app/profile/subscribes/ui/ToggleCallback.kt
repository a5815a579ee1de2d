/*
 * Reports a row's adapter position and new switch state for each of four contact channels.
 */
package app.profile.subscribes.ui

interface ToggleCallback {
    fun onEmailToggled(position: Int, isSubscribed: Boolean)
    fun onPhoneToggled(position: Int, isSubscribed: Boolean)
    fun onWhatsappToggled(position: Int, isSubscribed: Boolean)
    fun onViberToggled(position: Int, isSubscribed: Boolean)
}
