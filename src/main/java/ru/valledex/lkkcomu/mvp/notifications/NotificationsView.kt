package ru.valledex.lkkcomu.mvp.notifications

import moxy.MvpView
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/** The notifications list of the selected account (or contract). */
interface NotificationsView : MvpView {

    fun showProgress(visible: Boolean)

    /**
     * showError gets the throwable for the view to render; showErrorMessage gets ready text.
     */
    fun showError(throwable: Throwable)

    fun showErrorMessage(message: String)

    /**
     * Replaces the whole list shown.
     */
    fun showNotifications(notifications: List<Notification>)

    /** The list with the notice a push pointed at: [page] is its position. */
    fun updateNotifications(notifications: List<Notification>, page: Int)

    fun showContent(isLoaded: Boolean)

    /** Selects the account with this service id in the accounts list. */
    fun showAccount(serviceId: String)
}
