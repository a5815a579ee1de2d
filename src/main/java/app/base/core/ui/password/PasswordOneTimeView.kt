package app.base.core.ui.password

import moxy.MvpView

/**
 * Screen of the login by a one-time SMS password: first the phone is asked for, then the code
 * sent to it, with a resend link behind a timer.
 */
interface PasswordOneTimeView : MvpView {
    fun showInitialState()
    fun showInitialTimer()
    /**
     * True while asking for a new code is blocked.
     */
    fun updateTimerAvailability(isResendBlocked: Boolean)
    fun updateTimer(timeFormatted: String)
    fun showPhoneError()
    fun showLoading()
    fun hideLoading()
    fun showEmptyPasswordError()
    /**
     * The server's message text, which may be null.
     */
    fun showApiError(nmResult: String?)
    fun showOptionTriggers()
    fun setButtonLoginState()
    /**
     * The phone may be null.
     */
    fun showSendingMessage(phone: String?)
    fun showPasswordMessage()
}
