package app.core.common.ui.main

import moxy.MvpView

/** The signed-in main screen as its presenter drives it. */
interface MainUserView : MvpView {
    /**
     * Goes through MainUserViewState, which runs each error once.
     */
    fun showError(throwable: Throwable)

    /** Offers to protect the account with a PIN code; [message] is the server's text for it. */
    fun showPincodeProposalDialog(message: String?)

    /** Asks the user to rate the app. */
    fun showRankingDialog()
}
