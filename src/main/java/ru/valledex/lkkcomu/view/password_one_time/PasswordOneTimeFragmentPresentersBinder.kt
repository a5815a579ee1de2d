/*
 * Lets Moxy fill the presenter field of PasswordOneTimeFragment. Moxy reads the field list,
 * creates a presenter through providePresenter when none is kept, and passes the presenter to
 * bind, which stores it in the fragment.
 */
package ru.valledex.lkkcomu.view.password_one_time

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter

/**
 * Moxy binder for PasswordOneTimeFragment: it registers the single presenter field and creates it
 * through providePresenter.
 */
class `PasswordOneTimeFragment$$PresentersBinder` : PresenterBinder<PasswordOneTimeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PasswordOneTimeFragment>> {
        // Capacity 1 matches the single field added below.
        val presenters = ArrayList<PresenterField<in PasswordOneTimeFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }

    inner class PresenterFieldBinding :
        PresenterField<PasswordOneTimeFragment>("presenter", null, PasswordOneTimePresenter::class.java) {

        override fun bind(target: PasswordOneTimeFragment, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException if Moxy hands another presenter type.
            target.presenter = presenter as PasswordOneTimePresenter
        }

        /**
         * Delegates to the fragment's own providePresenter, which decides how the presenter is
         * built.
         */
        override fun providePresenter(delegateTarget: PasswordOneTimeFragment): MvpPresenter<*> =
            delegateTarget.providePresenter()
    }
}
