/*
 * Opens QuestionHistoryFragment for the given ServiceComposed value, while
 * QuestionHistoryDetailsFragment is opened through QuestionHistoryDetailsScreen.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import r.b.b.questionhistory.QuestionHistoryFragment
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed

class QuestionDetailsScreen(private val serviceComposed: ServiceComposed) : ScreenBase() {

    override val screenName: String = "QuestionDetailsViewController"

    override fun getFragment(): Fragment = QuestionHistoryFragment.newInstance(serviceComposed)

}
