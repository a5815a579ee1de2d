/*
 * Koin factory that assembles MainUserPresenter from eleven dependencies resolved from the scope
 * and never reads the parameters holder.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter

/**
 * Implementing Function2<Scope, ParametersHolder, T> gives this object the same shape as a Koin
 * definition lambda, so it can be used in its place.
 */
internal object MainUserPresenterFactory :
    Function2<Scope, ParametersHolder, MainUserPresenter> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): MainUserPresenter = MainUserPresenter(
        pushNotificationInteractor = scope.get(),
        verificationCodeInteractor = scope.get(),
        noticeRoutineInteractor = scope.get(),
        authorizationRepo = scope.get(),
        authInteractor = scope.get(),
        rankingRepo = scope.get(),
        accountInteractor = scope.get(),
        contractInteractor = scope.get(),
        phoneConfirmationPipeline = scope.get(),
        router = scope.get(),
        schedulers = scope.get(),
    )
}
