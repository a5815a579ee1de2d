/*
 * Lets Moxy fill the dialog's presenter field. Moxy creates a RankingPresenter through
 * providePresenter when none is kept, then passes it to bind.
 */
package ru.valledex.lkkcomu.view.ranking

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter

/**
 * Moxy binder for the rating dialog's presenter field.
 */
class `RankDialogFragment$$PresentersBinder` : PresenterBinder<RankDialogFragment>() {

    inner class PresenterFieldBinding : PresenterField<RankDialogFragment>(
        "presenter",
        null,
        RankingPresenter::class.java
    ) {

        override fun bind(target: RankDialogFragment, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException if another presenter type arrives.
            target.presenter = presenter as RankingPresenter
        }

        /**
         * Called only when a new presenter is needed.
         */
        override fun providePresenter(delegateTarget: RankDialogFragment): MvpPresenter<*> =
            delegateTarget.createRankingPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in RankDialogFragment>> =
        arrayListOf(PresenterFieldBinding())
}
