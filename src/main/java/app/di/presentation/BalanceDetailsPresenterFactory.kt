/*
 * Koin definition for the balance details presenter, built only from scope dependencies.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter

internal object BalanceDetailsPresenterFactory : Function2<Scope, ParametersHolder, BalanceDetailsPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BalanceDetailsPresenter = BalanceDetailsPresenter(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
    )

}
