package ru.valledex.lkkcomu.view.ask_question_common

import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The host of the question tabs: a tab hands it the account whose questions are to be shown next.
 */
abstract class QuestionsTabHolderFragment : BaseFragment() {

    /**
     * A tab calls this on its host with the account it chose.
     */
    abstract fun navigateToCrmLs(crmLs: CrmLS, show: Boolean)
}
