/*
 * Builds a ContractPresenter for Koin. The first injection-time parameter must match the type of
 * the _contract argument, and the interactor, router and schedulers come from the scope.
 */
package app.di.presentation

import app.contract.presenter.ContractPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContractViewModelFactory : Function2<Scope, ParametersHolder, ContractPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContractPresenter =
        ContractPresenter(
                _contract = p2.component1(),
                contractInteractor = p1.get(),
                router = p1.get(),
                schedulers = p1.get(),
        )

}
