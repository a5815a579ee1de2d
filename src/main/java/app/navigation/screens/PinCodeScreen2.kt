/*
 * Opens the PIN fragment, passing it unchanged the PinAction that was given when the screen was
 * constructed.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.pin.PinAction
import ru.valledex.lkkcomu.view.pin.PinFragment

class PinCodeScreen2(private val pinAction: PinAction) : ScreenBase() {

    override val screenName: String = "PinCodeViewController"

    override fun getFragment(): Fragment = PinFragment.newInstance(pinAction)

}
