/*
 * Koin definition for the OrderServiceViewModel in app.catalog.orderedservices, which is a
 * different class from the one in app.catalog.order.service even though the simple name is the
 * same.
 */
package app.di.presentation

import app.catalog.orderedservices.OrderServiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderedServicesOrderViewModelDefinition :
    Function2<Scope, ParametersHolder, OrderServiceViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): OrderServiceViewModel = OrderServiceViewModel(
        cacheInteractor = scope.get(),
        catalogInteractor = scope.get(),
        catalogAccountChanger = scope.get(),
        googlePayState = scope.get(),
        schedulers = scope.get(),
        router = scope.get(),
        appMetricTools = scope.get(),
    )
}
