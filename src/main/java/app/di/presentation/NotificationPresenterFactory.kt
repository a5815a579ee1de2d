/*
 * Koin factory that builds NotificationPresenter from eight scope dependencies; the params holder
 * is taken only to match the definition signature.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter

internal object NotificationPresenterFactory :
    Function2<Scope, ParametersHolder, NotificationPresenter> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): NotificationPresenter = NotificationPresenter(
        notificationInteractor = scope.get(),
        accountRepo = scope.get(),
        contractInteractor = scope.get(),
        questionInteractor = scope.get(),
        profileInteractor = scope.get(),
        profileUpdatePipeline = scope.get(),
        schedulers = scope.get(),
        router = scope.get(),
    )
}
