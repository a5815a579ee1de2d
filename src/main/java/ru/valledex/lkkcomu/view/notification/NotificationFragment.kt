/*
 * Shows the user's notifications in a RecyclerView, driven by NotificationPresenter through
 * NotificationsView. The presenter calls showContent to switch between a progress bar and the list
 * with a fade. showNotifications and updateNotifications then install an adapter whose mark-read,
 * action and attachment callbacks lead back into the presenter. showAccount passes a service id to
 * an AccountsViewModel that is shared with the host activity. The toolbar's back button asks the
 * presenter to close the screen.
 */
package ru.valledex.lkkcomu.view.notification

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import kotlinx.android.synthetic.main.notifications_fragment.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.mvp.notifications.NotificationsView
import app.notifications.list.NotificationsAdapter
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter
import accounts.presenter.AccountsViewModel
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector
import app.ui.utils.ext.visible

class NotificationFragment : BaseFragment(), NotificationsView {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so an account selected here is
     * visible to other fragments of that activity.
     */
    val viewModel: AccountsViewModel by sharedViewModel()

    override fun getLayoutResource() = R.layout.notifications_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationsRecyclerView.layoutManager = LinearLayoutManager(context)
        // Turns off the list's nested scrolling with its parents.
        notificationsRecyclerView.isNestedScrollingEnabled = false
        lkkCmNotificationsToolbar.setNavigationOnClickListener { presenter.closeScreen() }
    }

    override fun showAccount(serviceId: String) {
        viewModel.selectAccountByServiceId(serviceId)
    }

    /**
     * The qualified super picks BaseFragment's implementation explicitly.
     */
    override fun showError(throwable: Throwable) = super<BaseFragment>.showError(throwable)

    override fun showErrorMessage(message: String) = super.showErrorMessage(message)

    @InjectPresenter
    lateinit var presenter: NotificationPresenter

    @ProvidePresenter
    fun createPresenter(): NotificationPresenter = Injector.get(NotificationPresenter::class.java)

    // Shows the list once loaded, otherwise the progress bar
    override fun showContent(isLoaded: Boolean) {
        // The cast throws if the fragment has no view yet. The visibility changes that follow are
        // animated as a fade on the root view.
        TransitionManager.beginDelayedTransition(view as ViewGroup, Fade())
        notificationsRecyclerView.visible(isLoaded)
        notificationsProgressbar.visible(!isLoaded)
    }

    /**
     * Builds a fresh adapter from the given list on every call, replacing the previous one, so the
     * list passed must be complete.
     */
    override fun updateNotifications(notifications: List<Notification>, page: Int) {
        notificationsRecyclerView.adapter = NotificationsAdapter(
                presenter::markNotificationRead,
                presenter::handleNotificationAction,
                notifications,
                presenter::openAttachment)
    }

    override fun showNotifications(notifications: List<Notification>) {
        notificationsRecyclerView.adapter = NotificationsAdapter(
                presenter::markNotificationRead,
                presenter::handleNotificationAction,
                notifications,
                presenter::openAttachment)
    }
}
