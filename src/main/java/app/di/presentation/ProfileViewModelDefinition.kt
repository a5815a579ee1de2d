package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.viewmodel.ProfileViewModel

/**
 * Koin definition for ProfileViewModel; all nine dependencies come from the scope and any
 * unregistered one makes resolution throw.
 */
internal object ProfileViewModelDefinition :
    Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel =
        ProfileViewModel(
            profileInteractor = scope.get(),
            authInteractor = scope.get(),
            lorlavanProfileBindPipeline = scope.get(),
            catalogRepository = scope.get(),
            router = scope.get(),
            schedulers = scope.get(),
            profileUpdatePipeline = scope.get(),
            appMetricTools = scope.get(),
            phoneVerification = scope.get(),
        )
}
