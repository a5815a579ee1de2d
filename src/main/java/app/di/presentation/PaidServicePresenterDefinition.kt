package app.di.presentation

import app.catalog.order.service.PaidServicePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are positional: serviceId Long first, type Int second, account String third; passing
 * them in another order or type fails resolution.
 */
internal object PaidServicePresenterDefinition :
    Function2<Scope, ParametersHolder, PaidServicePresenter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PaidServicePresenter = PaidServicePresenter(
        serviceId = parameters.component1<Long>(),
        type = parameters.component2<Int>(),
        account = parameters.component3<String>(),
        interactor = scope.get(),
        cardViewModel = scope.get(),
        accountChanger = scope.get(),
        schedulers = scope.get(),
        configProvider = scope.get(),
        router = scope.get(),
        metricTools = scope.get(),
    )
}
