/*
 * Koin definition for the OrderServiceViewModel in app.catalog.order.service, built from seven
 * scope dependencies that include an account changer and a listener.
 */
package app.di.presentation

import app.catalog.order.service.OrderServiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderServiceViewModelDefinition :
    Function2<Scope, ParametersHolder, OrderServiceViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): OrderServiceViewModel = OrderServiceViewModel(
        cacheInteractor = scope.get(),
        catalogInteractor = scope.get(),
        schedulers = scope.get(),
        rankingRepo = scope.get(),
        catalogAccountChanger = scope.get(),
        router = scope.get(),
        listener = scope.get(),
    )
}
