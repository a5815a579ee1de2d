/*
 * Koin definition for the combined balance details and stats presenter, built only from scope
 * dependencies.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter

internal object BalanceDetailsAndStatsPresenterFactory : Function2<Scope, ParametersHolder, BalanceDetailsAndStatsPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BalanceDetailsAndStatsPresenter = BalanceDetailsAndStatsPresenter(
            p1.get(),
            p1.get()
    )
}
