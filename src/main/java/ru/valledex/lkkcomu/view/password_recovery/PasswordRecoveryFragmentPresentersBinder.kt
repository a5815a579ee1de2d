/*
 * Connects PasswordRecoveryFragment's presenter property to Moxy. getPresenterFields returns a
 * single field description, which creates the presenter through the fragment's createPresenter and
 * assigns the result back to the fragment.
 */
package ru.valledex.lkkcomu.view.password_recovery

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter

class `PasswordRecoveryFragment$$PresentersBinder` : PresenterBinder<PasswordRecoveryFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PasswordRecoveryFragment>> {
        // The capacity of 1 matches the single presenter field that the fragment declares.
        val presenters = ArrayList<PresenterField<in PasswordRecoveryFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }

    /**
     * The field is described by the tag "presenter", a null presenter id and the presenter class,
     * and Moxy uses these to store and find the instance.
     */
    inner class PresenterFieldBinding: PresenterField<PasswordRecoveryFragment>(
        "presenter",
        null,
        PasswordRecoveryPresenter::class.java
    ) {
        override fun bind(target: PasswordRecoveryFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the instance having come from providePresenter below.
            target.presenter = presenter as PasswordRecoveryPresenter
        }

        override fun providePresenter(delegateTarget: PasswordRecoveryFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
