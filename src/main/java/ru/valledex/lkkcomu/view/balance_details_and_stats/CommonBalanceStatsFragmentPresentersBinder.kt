/*
 * Binds the fragment's single presenter field for Moxy. The binder exposes one PresenterField
 * named "presenter" for BalanceStatsPresenter. Its providePresenter delegates to the fragment's
 * createPresenter, and bind casts the given presenter and assigns it to the fragment's lateinit
 * property.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter

class `CommonBalanceStatsFragment$$PresentersBinder` : PresenterBinder<CommonBalanceStatsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in CommonBalanceStatsFragment>> {
        // The list is sized for the one presenter field the fragment declares.
        val presenters = ArrayList<PresenterField<in CommonBalanceStatsFragment>>(1)
        presenters.add(PresenterBinding())
        return presenters
    }

    inner class PresenterBinding : PresenterField<CommonBalanceStatsFragment>(
        "presenter",
        null,
        BalanceStatsPresenter::class.java
    ) {

        override fun bind(
            target: CommonBalanceStatsFragment,
            presenter: MvpPresenter<*>
        ) = run { target.presenter = presenter as BalanceStatsPresenter }

        override fun providePresenter(delegateView: CommonBalanceStatsFragment) =
            delegateView.createPresenter()
    }

}
