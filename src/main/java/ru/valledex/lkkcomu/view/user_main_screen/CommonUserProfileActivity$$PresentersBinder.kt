/*
 * Tells Moxy how to get the main screen's presenter from the activity's createPresenter and how to
 * store it in the activity's presenter field.
 */
package ru.valledex.lkkcomu.view.user_main_screen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter

/**
 * Moxy binder for the main screen's presenter field.
 */
class `CommonUserProfileActivity$$PresentersBinder` : PresenterBinder<CommonUserProfileActivity>() {

    /**
     * Describes the field to Moxy: its tag, a null presenter id and the presenter class.
     */
    inner class PresenterFieldBinding : PresenterField<CommonUserProfileActivity>(
        "presenter",
        null,
        MainUserPresenter::class.java
    ) {

        override fun bind(target: CommonUserProfileActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the presenter comes from providePresenter below.
            target.presenter = presenter as MainUserPresenter
        }

        /**
         * Delegates to the activity, which looks the presenter up through Injector.
         */
        override fun providePresenter(delegateTarget: CommonUserProfileActivity): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }

    /**
     * One entry, since the activity has one presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CommonUserProfileActivity>> =
        arrayListOf(PresenterFieldBinding())
}
