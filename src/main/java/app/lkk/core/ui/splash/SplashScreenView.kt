package app.lkk.core.ui.splash

import moxy.MvpView

/** The splash screen as its presenter drives it. */
interface SplashScreenView : MvpView {
    /** The server refused the start (its error text). */
    fun showError(message: String?)

    /** The server could not be reached. */
    fun showNetworkWarning()
}
