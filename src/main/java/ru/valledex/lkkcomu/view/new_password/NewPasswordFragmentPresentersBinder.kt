/*
 * Connects NewPasswordFragment's presenter field to Moxy. getPresenterFields reports a single
 * field named "presenter". Moxy obtains the instance through providePresenter, which defers to the
 * fragment's createPresenter, and then hands it to bind for assignment.
 */
package ru.valledex.lkkcomu.view.new_password

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.new_password.NewPasswordPresenter

class `NewPasswordFragment$$PresentersBinder` : PresenterBinder<NewPasswordFragment>() {

    inner class PresenterFieldBinding : PresenterField<NewPasswordFragment>(
            "presenter",
            null,
            NewPasswordPresenter::class.java) {

        override fun bind(target: NewPasswordFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy supplies a presenter of another type.
            target.presenter = presenter as NewPasswordPresenter
        }

        override fun providePresenter(delegateTarget: NewPasswordFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in NewPasswordFragment>> {
        // The capacity of 1 matches the one field added.
        val presenters = ArrayList<PresenterField<in NewPasswordFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }

}
