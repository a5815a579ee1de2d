/*
 * Koin definition for the assessment view model: the composed assessment is the first
 * injection-time parameter, and the router comes from the scope.
 */
package app.di.presentation

import app.question.history2.AssessmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AssessmentViewModelFactory : Function2<Scope, ParametersHolder, AssessmentViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AssessmentViewModel = AssessmentViewModel(
            assessmentComposed = p2.component1(),
            router = p1.get()
    )

}
