/*
 * Screen for PIN entry; the PinAction given to the constructor is passed to PinFragment's factory
 * each time the fragment is created.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.pin.PinAction
import ru.valledex.lkkcomu.view.pin.PinFragment

/**
 * Экран для ввода пинкода
 */
class PinCodeScreen(private val pinAction: PinAction)
    : ScreenBase() {

    override val screenName = "ProfileScreenPinCodeController"

    override fun getFragment(): Fragment = PinFragment.factory.newInstance(pinAction)
}
