package app.di.presentation

import app.account.presenter.AccountPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes three positional scope lookups and no call parameters.
 */
internal object ServiceViewModelFactory : Function2<Scope, ParametersHolder, AccountPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountPresenter = AccountPresenter(
            p1.get(),
            p1.get(),
            p1.get(),
    )

}
