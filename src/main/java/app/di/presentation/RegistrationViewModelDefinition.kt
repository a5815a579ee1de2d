/*
 * Koin definition that builds RegistrationViewModel from three scope dependencies and does not
 * read caller parameters.
 */
package app.di.presentation

import app.registration.forms.RegistrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationViewModelDefinition :
    Function2<Scope, ParametersHolder, RegistrationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RegistrationViewModel = RegistrationViewModel(
        registrationInteractor = scope.get(),
        router = scope.get(),
        schedulers = scope.get(),
    )
}
