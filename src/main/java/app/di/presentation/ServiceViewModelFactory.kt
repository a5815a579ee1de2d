/*
 * Builds an AccountPresenter for Koin, which ScreenModule registers as a view model, from the
 * account interactor, removal use case and schedulers found in the scope.
 */
package app.di.presentation

import app.account.presenter.AccountPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceViewModelFactory : Function2<Scope, ParametersHolder, AccountPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountPresenter = AccountPresenter(
            accountInteractor = p1.get(),
            removeAccountUserCase = p1.get(),
            schedulers = p1.get(),
    )

}
