/*
 * Builds the empty-fields view model for Koin. The mode is the first injection-time parameter, and
 * the interactor, auth repository, schedulers and router are resolved from the scope.
 */
package app.di.presentation

import app.emptyfields.vm.EmptyFieldsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FillEmptyFieldsViewModelFactory : Function2<Scope, ParametersHolder, EmptyFieldsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmptyFieldsViewModel = EmptyFieldsViewModel(
            mode = p2.component1(),
            emptyFieldsInteractor = p1.get(),
            authRepo = p1.get(),
            schedulers = p1.get(),
            router = p1.get(),
    )
}
