/*
 * Opens the question history details fragment for one CrmLS entry and forwards errorFlag, so the
 * fragment gets the caller's error state.
 */
package app.navigation.screens

import app.question.history.QuestionHistoryDetailsFragment
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

class QuestionHistoryDetailsScreen(
    private val crmLs: CrmLS,
    private val errorFlag: Boolean
) : ScreenBase() {

    override val screenName: String = "QuestionHistoryDetailsViewController"

    override fun getFragment() = QuestionHistoryDetailsFragment.newInstance(crmLs, errorFlag)

}
