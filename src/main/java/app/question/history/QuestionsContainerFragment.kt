/*
 * Hosts the accounts list in accountsContainer and forwards navigation, unsaved-change and refresh
 * queries to its child fragments. On first creation, onActivityCreated inserts the list. The
 * firstLaunch flag is saved in the instance state, so a recreated container does not replace the
 * child the fragment manager restored.
 */
package app.question.history

import android.os.Bundle
import ru.valledex.lkkcomu.R
import app.questions.redirect.RedirectFragment
import app.questions.redirect.UnsavedChangesGuard
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker

class QuestionsContainerFragment : BaseFragment(), LifecycleMarker, UnsavedChangesGuard {

    override val layoutId = R.layout.fragment_questions_container

    private var firstLaunch = true

    override fun getLayoutResource() = layoutId

    /**
     * Navigation is enabled only when a child with this tag exists, is a BaseFragment, and reports
     * it enabled. In every other case the answer is false.
     */
    override fun isNavigationEnabled(): Boolean =
            (childFragmentManager.findFragmentByTag("question_history_details_fragment") as? BaseFragment)?.isNavigationEnabled()
                    ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // After the first run the saved flag is false, so recreation skips showAccountsList.
            firstLaunch = savedInstanceState.getBoolean("first_launch_key")
        }
        if (firstLaunch) {
            showAccountsList()
            firstLaunch = false
        }
    }

    fun refreshAccountsList() {
        (childFragmentManager.findFragmentByTag("question_accounts_list_fragment") as? QuestionAccountsListFragment)
                ?.refresh()
    }

    fun showAccountsList() {
        childFragmentManager.beginTransaction()
                .replace(R.id.accountsContainer, QuestionAccountsListFragment.createInstance(),
                        "question_accounts_list_fragment")
                .commit()
        // This also turns app bar scrolling back on, undoing what a details fragment with its own
        // toolbar turned off.
        setToolbarVisible(true)
    }

    override fun hasUnsavedChanges(): Boolean =
            (childFragmentManager.findFragmentById(R.id.accountsContainer) as? UnsavedChangesGuard)?.hasUnsavedChanges() ?: false

    /**
     * Does nothing when the parent is not a RedirectFragment.
     */
    fun setToolbarVisible(visible: Boolean) =
            (parentFragment as? RedirectFragment)?.setAppBarScrollEnabled(visible)

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is saved before super, so it is present in the bundle that onActivityCreated
        // reads back.
        outState.putBoolean("first_launch_key", firstLaunch)
        super.onSaveInstanceState(outState)
    }

    companion object Factory {
        fun create() = QuestionsContainerFragment()
    }
}
