/*
 * Binds the presenter for BalanceDetailsFragment through Moxy's PresenterBinder. It exposes one
 * PresenterField for the "presenter" property, which asks the fragment to create the presenter and
 * later assigns the instance back into the fragment's field.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter

class `BalanceDetailsFragment$$PresentersBinder` : PresenterBinder<BalanceDetailsFragment>() {

    inner class PresenterFieldBinder : PresenterField<BalanceDetailsFragment>(
        "presenter", null, BalanceDetailsPresenter::class.java) {

        override fun bind(fragment: BalanceDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast succeeds only if the field supplies a BalanceDetailsPresenter, as
            // providePresenter does here.
            fragment.presenter = presenter as BalanceDetailsPresenter
        }

        override fun providePresenter(fragment: BalanceDetailsFragment): MvpPresenter<*> {
            // Delegates creation to the fragment's @ProvidePresenter method, so the Injector
            // decides which instance is used.
            return fragment.createPresenter()
        }
    }

    /**
     * The list is sized for its single field.
     */
    override fun getPresenterFields(): List<PresenterField<in BalanceDetailsFragment>> {
        val presenters = ArrayList<PresenterField<in BalanceDetailsFragment>>(1)
        presenters.add(PresenterFieldBinder())
        return presenters
    }
}
