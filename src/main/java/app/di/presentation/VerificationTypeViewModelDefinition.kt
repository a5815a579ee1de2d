/*
 * Koin definition that produces a ReadingInteractor from one caller parameter, the Int
 * verification type, plus nine collaborators resolved from the scope.
 */
package app.di.presentation

import verification.ReadingInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerificationTypeViewModelDefinition :
    Function2<Scope, ParametersHolder, ReadingInteractor> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ReadingInteractor = ReadingInteractor(
        verificationType = parameters.component1<Int>(),
        interactor = scope.get(),
        codeValidator = scope.get(),
        passwordValidator = scope.get(),
        pipeline = scope.get(),
        router = scope.get(),
        resourceProvider = scope.get(),
        schedulers = scope.get(),
        metricTools = scope.get(),
        profileUpdatePipeline = scope.get(),
    )
}
