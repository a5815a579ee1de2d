/*
 * Puts a fresh QuestionFormFragment into its container as soon as its view exists. When a personal
 * account is chosen, it passes the choice to the enclosing QuestionsTabHolderFragment and then
 * replaces the form with a new one.
 */
package app.question.category

import android.os.Bundle
import android.view.View
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.view.ask_question_common.QuestionsTabHolderFragment

class CategoryTabFragment : BaseFragment() {

    override fun getLayoutResource(): Int = LayoutIds.fragment_category_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showServicesFragment()
    }

    private fun showServicesFragment() {
        // replace drops any form already in the container along with its entered state, and commit
        // applies the transaction asynchronously.
        childFragmentManager
                .beginTransaction()
                .replace(IdRes.categoryTabContainer, QuestionFormFragment.create())
                .commit()
    }

    /**
     * Передает выбранный лицевой счет родительскому фрагменту и заново показывает список услуг
     */
    fun notifyCategorySelected(crmLs: CrmLS, isPrivateLS: Boolean) {
        (parentFragment as QuestionsTabHolderFragment).navigateToCrmLs(crmLs, isPrivateLS)
        showServicesFragment()
    }

    companion object CategoryTabFragmentFactory {
        fun create(): CategoryTabFragment = CategoryTabFragment()
    }

}
