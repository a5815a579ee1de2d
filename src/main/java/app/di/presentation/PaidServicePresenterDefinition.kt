/*
 * Koin definition for PaidServicePresenter that takes three positional caller parameters and seven
 * dependencies from the scope.
 */
package app.di.presentation

import app.catalog.order.service.PaidServicePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidServicePresenterDefinition :
    Function2<Scope, ParametersHolder, PaidServicePresenter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PaidServicePresenter = PaidServicePresenter(
        idService = parameters.component1(),
        serviceId = parameters.component2(),
        accountNumber = parameters.component3(),
        catalogInteractor = scope.get(),
        catalogPagerListener = scope.get(),
        catalogAccountChanger = scope.get(),
        schedulers = scope.get(),
        googlePayState = scope.get(),
        router = scope.get(),
        appMetricTools = scope.get(),
    )
}
