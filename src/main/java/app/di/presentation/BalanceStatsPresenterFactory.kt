/*
 * Koin definition for the balance stats presenter. It needs no injection-time parameters and
 * resolves the repositories, period interactor, schedulers and router from the scope, so each must
 * be registered in a loaded module.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter

internal object BalanceStatsPresenterFactory : Function2<Scope, ParametersHolder, BalanceStatsPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BalanceStatsPresenter =
        BalanceStatsPresenter(
                repo = p1.get(),
                statsRepo = p1.get(),
                balancePeriodInteractor = p1.get(),
                schedulers = p1.get(),
                router = p1.get(),
        )
}
