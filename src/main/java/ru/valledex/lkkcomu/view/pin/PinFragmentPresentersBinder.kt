/*
 * Connects PinFragment's presenter property to Moxy. Its single presenter field builds the
 * presenter through createPresenter, which gets it from Koin, and assigns the result to the
 * fragment.
 */
package ru.valledex.lkkcomu.view.pin

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.valledex.lkkcomu.presenter.pin.PinPresenter

class `PinFragment$$PresentersBinder` : PresenterBinder<PinFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PinFragment>> {
        val presenters = ArrayList<PresenterField<in PinFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }

    /**
     * The field is described by the tag "presenter", a null presenter id and the PinPresenter
     * class.
     */
    inner class PresenterFieldBinding :
        PresenterField<PinFragment>("presenter", null, PinPresenter::class.java) {

        override fun bind(target: PinFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the instance having come from providePresenter below.
            target.presenter = presenter as PinPresenter
        }

        override fun providePresenter(delegateTarget: PinFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()

    }
}
