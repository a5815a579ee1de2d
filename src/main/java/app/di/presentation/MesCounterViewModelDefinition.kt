/*
 * Koin definition that creates MesCounterViewModel from seven dependencies resolved from the
 * scope, including metric tools and schedulers; caller parameters are not used.
 */
package app.di.presentation

import app.presentation.screens.counters.MesCounterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MesCounterViewModelDefinition :
    Function2<Scope, ParametersHolder, MesCounterViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): MesCounterViewModel = MesCounterViewModel(
        repo = scope.get(),
        rankingRepo = scope.get(),
        router = scope.get(),
        interactor = scope.get(),
        accountInteractor = scope.get(),
        schedulers = scope.get(),
        appMetricTools = scope.get(),
    )
}
