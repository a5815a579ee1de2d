package app.lkk.core.ui.recovery

import moxy.MvpView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/** The password recovery screen as its presenter drives it. */
interface PasswordRecoveryView : MvpView {
    fun showSuccessMessage(message: String)
    /**
     * Errors, success messages and invalid-input notices are one-shot. A recreated view does not
     * get them again.
     */
    fun showError(throwable: Throwable)
    fun showProgress(visible: Boolean)
    fun showElements(elements: List<Element>)
    fun showInvalidInput()
}
