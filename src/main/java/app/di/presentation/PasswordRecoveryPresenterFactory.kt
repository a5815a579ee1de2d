/*
 * Koin factory for PasswordRecoveryPresenter that takes the router, repo, code and email
 * verification interactors and an info write use case from the scope.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter

internal object PasswordRecoveryPresenterFactory :
    Function2<Scope, ParametersHolder, PasswordRecoveryPresenter> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PasswordRecoveryPresenter = PasswordRecoveryPresenter(
        router = scope.get(),
        repo = scope.get(),
        verificationCodeInteractor = scope.get(),
        verificationEmailInteractor = scope.get(),
        infoWriteUseCase = scope.get(),
    )
}
