/*
 * Koin factory that creates PasswordOneTimePresenter from five scope dependencies, among them a
 * verification code timer and verification resources; params are not used.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter

internal object PasswordOneTimePresenterFactory :
    Function2<Scope, ParametersHolder, PasswordOneTimePresenter> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PasswordOneTimePresenter = PasswordOneTimePresenter(
        repo = scope.get(),
        router = scope.get(),
        verificationCodeTimer = scope.get(),
        verificationResources = scope.get(),
        schedulers = scope.get(),
    )
}
