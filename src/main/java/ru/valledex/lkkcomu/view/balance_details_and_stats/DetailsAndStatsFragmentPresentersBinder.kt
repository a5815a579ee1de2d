/*
 * Connects DetailsAndStatsFragment to Moxy by declaring one presenter field, named "presenter"
 * with a null tag. Its presenter comes from the fragment's createPresenter and is then written
 * back into the fragment's field.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter

class `DetailsAndStatsFragment$$PresentersBinder` : PresenterBinder<DetailsAndStatsFragment>() {

    open inner class PresenterFieldBinding : PresenterField<DetailsAndStatsFragment>(
        "presenter", null,
        BalanceDetailsAndStatsPresenter::class.java
    ) {

        override fun bind(
            target: DetailsAndStatsFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws if Moxy hands over a presenter of another type.
            target.presenter = (presenter as BalanceDetailsAndStatsPresenter)
        }

        override fun providePresenter(target: DetailsAndStatsFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in DetailsAndStatsFragment>> {

        return mutableListOf(
            PresenterFieldBinding()
        )
    }

}
