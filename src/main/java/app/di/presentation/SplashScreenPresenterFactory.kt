/*
 * Builds the splash screen presenter for Koin with no injection-time parameters. Its eight
 * dependencies, including the three pipelines, the repositories, the router and the schedulers,
 * are resolved from the scope, so all eight must be registered before the splash screen is
 * created.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter

internal object SplashScreenPresenterFactory : Function2<Scope, ParametersHolder, SplashScreenPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SplashScreenPresenter = SplashScreenPresenter(
            authorizationRepo = p1.get(),
            authInteractor = p1.get(),
            rankingRepo = p1.get(),
            lorlavanAuthPipeline = p1.get(),
            lorlavanProfileBindPipeline = p1.get(),
            paymentRedirectPipeline = p1.get(),
            router = p1.get(),
            schedulers = p1.get(),
    )

}
