package app.base.core.ui.pin

import moxy.MvpView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

/**
 * Screen of the PIN code: four dots filled as digits are typed, a title and subtitle by the
 * action, and the fingerprint path.
 */
interface PinView : MvpView {
    /**
     * Resource ids that the view resolves.
     */
    fun setIcon(drawableRes: Int)
    fun setSubtitle(subtitleRes: Int)
    /**
     * The only resource id that may be null.
     */
    fun setButtonIcon(iconRes: Int?)
    fun setTitle(resId: Int)
    /**
     * The number of filled dots, not the PIN length.
     */
    fun setPinLength(filledCount: Int)
    fun showForgotContent(content: List<Content>?)
    fun focusInput()
    fun showBiometricAction()
}
