/*
 * Lets a subscription row report an email or analog toggle, together with a lambda that undoes it.
 */
package app.profile.offer.callback

interface SubscribeCallback {

    fun onEmailChecked(position: Int, checked: Boolean, onChecked: () -> Unit)
    fun onAnalogChecked(position: Int, checked: Boolean, onChecked: () -> Unit)
}
