/*
 * Builds the ranking presenter for Koin from the router, ranking repository and authorization
 * repository found in the scope, with no injection-time parameters.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter

internal object RankingPresenterFactory : Function2<Scope, ParametersHolder, RankingPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RankingPresenter = RankingPresenter(
        router = p1.get(),
        rankingRepo = p1.get(),
        authorizationRepo = p1.get(),
    )
}
