/*
 * Builds an LsQuestionPresenter for Koin. Only isLsEnabled comes from the caller, as the first
 * injection-time parameter; the other seven dependencies, including the interactors, schedulers,
 * router and metric tools, are resolved from the scope.
 */
package app.di.presentation

import app.emptyfields.ui.LsQuestionPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailCheckboxViewModelFactory : Function2<Scope, ParametersHolder, LsQuestionPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LsQuestionPresenter = LsQuestionPresenter(
            isLsEnabled = p2.component1(),
            accountAdditionInteractor = p1.get(),
            lsSubscriptionInteractor = p1.get(),
            accountInteractor = p1.get(),
            schedulers = p1.get(),
            router = p1.get(),
            lsQuestionInteractor = p1.get(),
            appMetricTools = p1.get(),
    )

}
