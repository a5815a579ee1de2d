/*
 * Koin definition that builds LimitViewModel only from the scope and ignores any parameters the
 * caller passes.
 */
package app.di.presentation

import counter.correction.LimitViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LimitViewModelDefinition :
    Function2<Scope, ParametersHolder, LimitViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): LimitViewModel = LimitViewModel(
        router = scope.get(),
        store = scope.get(),
    )
}
