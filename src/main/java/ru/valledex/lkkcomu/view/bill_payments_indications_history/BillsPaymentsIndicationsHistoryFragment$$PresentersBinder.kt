/*
 * Connects the fragment's presenter field to Moxy. Moxy asks getPresenterFields for the field
 * list, calls providePresenter only when it must create a presenter, and then hands that or a kept
 * presenter to bind.
 */
package ru.valledex.lkkcomu.view.bill_payments_indications_history

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter

/**
 * Moxy fills the fragment's "presenter" field through this binder, creating the presenter with the
 * fragment's createPresenter when no stored one exists.
 */
class `BillsPaymentsIndicationsHistoryFragment$$PresentersBinder` :
    PresenterBinder<BillsPaymentsIndicationsHistoryFragment>() {

    inner class PresenterFieldBinder : PresenterField<BillsPaymentsIndicationsHistoryFragment>(
        "presenter", null, BillsPaymentsIndicationsHistoryPresenter::class.java
    ) {
        override fun bind(target: BillsPaymentsIndicationsHistoryFragment, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException if Moxy hands another presenter type.
            target.presenter = presenter as BillsPaymentsIndicationsHistoryPresenter
        }

        /**
         * Called only when a new presenter is needed, so the fragment's createPresenter decides
         * how it is built.
         */
        override fun providePresenter(delegated: BillsPaymentsIndicationsHistoryFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }

    /**
     * A fresh list with the one presenter field.
     */
    override fun getPresenterFields(): List<PresenterField<in BillsPaymentsIndicationsHistoryFragment>> =
        listOf(PresenterFieldBinder())
}
