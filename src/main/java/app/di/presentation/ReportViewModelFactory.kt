/*
 * Builds an EmailQuestionViewModel for Koin, which ScreenModule registers as a view model, from
 * the question interactor, schedulers and router found in the scope.
 */
package app.di.presentation

import app.question.email.EmailQuestionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportViewModelFactory : Function2<Scope, ParametersHolder, EmailQuestionViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmailQuestionViewModel =
        EmailQuestionViewModel(
            questionInteractor = p1.get(),
            schedulers = p1.get(),
            router = p1.get(),
        )

}
