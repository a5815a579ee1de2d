/*
 * Koin definition for OrderService20ViewModel: the first caller parameter carries the screen
 * arguments, and the other six dependencies come from the scope.
 */
package app.di.presentation

import app.catalog.order.service.OrderService20ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

internal object OrderService20ViewModelDefinition :
    Function2<Scope, ParametersHolder, OrderService20ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): OrderService20ViewModel = OrderService20ViewModel(
        params = parameters.component1(),
        questionInteractor = scope.get(),
        catalogInteractor = scope.get(),
        promocodeInteractor = scope.get(),
        schedulers = scope.get(),
        router = scope.get(),
        appMetricTools = scope.get(),
    )
}
