/*
 * Opens the assessment web fragment, which createInstance builds from the AssessmentComposed value
 * given when the screen was constructed.
 */
package app.navigation.screens

import app.question.history.AssessmentWebFragment
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

class QuestionAssessmentScreen(private val assessmentComposed: AssessmentComposed) : ScreenBase() {

    override val screenName: String = "QuestionAssessmentViewController"

    override fun getFragment() = AssessmentWebFragment.createInstance(assessmentComposed)

}
