/*
 * Connects NotificationFragment's presenter field to Moxy. getPresenterFields reports one field
 * named "presenter". Moxy gets the instance from providePresenter, which calls the fragment's
 * createPresenter, and then passes it to bind to be stored.
 */
package ru.valledex.lkkcomu.view.notification

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter

class `NotificationFragment$$PresentersBinder` : PresenterBinder<NotificationFragment>() {

    inner class PresenterFieldBinding : PresenterField<NotificationFragment>(
            "presenter",
            null,
            NotificationPresenter::class.java) {

        override fun bind(target: NotificationFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter is not a NotificationPresenter.
            target.presenter = presenter as NotificationPresenter
        }

        override fun providePresenter(delegateTarget: NotificationFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in NotificationFragment>> {
        // Sized for the single field added below.
        val presenters = ArrayList<PresenterField<in NotificationFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }

}
