/*
 * Koin definition that builds OrderedServicesViewModel from five scope dependencies: cache and
 * catalog interactors, an account changer, schedulers and the router.
 */
package app.di.presentation

import app.catalog.orderedservices.OrderedServicesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderedServicesViewModelDefinition :
    Function2<Scope, ParametersHolder, OrderedServicesViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): OrderedServicesViewModel = OrderedServicesViewModel(
        cacheInteractor = scope.get(),
        catalogInteractor = scope.get(),
        catalogAccountChanger = scope.get(),
        schedulers = scope.get(),
        router = scope.get(),
    )
}
