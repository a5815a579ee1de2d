/*
 * Koin definition that builds the ask-question presenter. It takes no injection-time parameters,
 * and each of its four dependencies is looked up in the scope by the type the constructor expects.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

internal object AskQuestionPresenterFactory : Function2<Scope, ParametersHolder, AskQuestionPresenter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AskQuestionPresenter = AskQuestionPresenter(
        repo = p1.get(),
        rankingRepo = p1.get(),
        router = p1.get(),
        cacheInteractor = p1.get(),
    )
}
