/*
 * Koin definition that builds an EmailVerificationViewModel from two caller parameters and two
 * dependencies resolved from the scope.
 */
package app.di.presentation

import verification.EmailVerificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailVerificationViewModelDefinition :
    Function2<Scope, ParametersHolder, EmailVerificationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): EmailVerificationViewModel = EmailVerificationViewModel(
        verificationType = parameters.component1<Int>(),
        email = parameters.component2<String>(),
        service = scope.get(),
        router = scope.get(),
    )
}
