/*
 * Builds a MeterReadingMapper for Koin, which ScreenModule registers as a view model. The composed
 * service is the first injection-time parameter, and the other four dependencies come from the
 * scope.
 */
package app.di.presentation

import app.question.history2.MeterReadingMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComposedServiceViewModelFactory : Function2<Scope, ParametersHolder, MeterReadingMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MeterReadingMapper = MeterReadingMapper(
        composedService = p2.component1(),
        router = p1.get(),
        questionApi = p1.get(),
        configValues = p1.get(),
        resourceManager = p1.get()
    )
}
