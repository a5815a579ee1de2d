/*
 * Builds the question accounts list view model for Koin from two scope dependencies, the questions
 * interactor and the router; it reads nothing from the parameters passed at injection time.
 */
package app.di.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presentation.screen.question.history.QuestionAccountsListViewModel

internal object QuestionAccountsListViewModelFactory : Function2<Scope, ParametersHolder, QuestionAccountsListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): QuestionAccountsListViewModel =
        QuestionAccountsListViewModel(
            questionsInteractor = p1.get(),
            router = p1.get(),
        )

}
