/*
 * Hosts the questions screen in one of two layouts, chosen by the view model's CRM integration
 * flag: a two-page tabbed pager, or a single QuestionFragment in a plain container. Arguments
 * stored by newInstance go to the view model, which supplies the first page, one-time messages and
 * a pending account to open. Page fragments are not held directly but are fetched back through the
 * pager adapter when needed.
 */
package app.questions.redirect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.R
import app.common.ext.makeGone
import app.common.ext.setScrollableFlag
import ru.valledex.lkkcomu.utils.extensions.show
import app.question.history.QuestionsContainerFragment
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.ScreenMarker
import app.question.email.QuestionFragment
import app.question.category.CategoryTabFragment
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams
import ru.valledex.lkkcomu.view.ask_question_common.QuestionsTabHolderFragment

internal class RedirectFragment : QuestionsTabHolderFragment(), ScreenMarker, UnsavedChangesGuard {
    override val layoutId = R.layout.fragment_questions
    /**
     * Built on first use from the fragment's arguments; any key that newInstance left out reaches
     * the view model as null.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RedirectViewModel> {
            parametersOf(
                arguments?.getParcelable<RedirectComposed>(ARG_REDIRECT_ASSESSMENT),
                arguments?.getParcelable<PushRedirectParams>(ARG_PUSH_ACCOUNT)
            )
        }
    }
    /**
     * TabPagerAdapter indexes this by page position, so the array needs at least one title per
     * page, two here.
     */
    private val tabTitles by lazy {
        resources.getStringArray(R.array.questions_tabs)
    }
    companion object {
        private const val ARG_REDIRECT_ASSESSMENT = "redirect_assessment_composed"
        private const val ARG_PUSH_ACCOUNT = "arg_push_account"

        /**
         * Only non-null values are stored, but a bundle is always attached, so missing keys read
         * back as null.
         */
        fun newInstance(assessmentComposed: RedirectComposed?, accountData: PushRedirectParams?): RedirectFragment {
            val fragment =
                RedirectFragment()
            val args = Bundle()
            assessmentComposed?.let {
                args.putParcelable(ARG_REDIRECT_ASSESSMENT, it)
            }
            accountData?.let {
                args.putParcelable(ARG_PUSH_ACCOUNT, it)
            }
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * In placeholder mode it returns false without touching the pager. In tab mode it is true only
     * while the second page is showing and that QuestionsContainerFragment reports unsaved
     * changes. It throws if the fragment has no view.
     */
    override fun hasUnsavedChanges(): Boolean {
        if (viewModel.crmIntegrationEnabled.value != true) return false
        val pager = view?.findViewById<ViewPager>(R.id.questionsViewPager)!!
        return pager.currentItem == 1 &&
            (getPageFragment(pager.currentItem) as? QuestionsContainerFragment)?.hasUnsavedChanges() == true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null value is ignored; true builds the tabs and false switches to the placeholder.
        viewModel.crmIntegrationEnabled.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            if (it) {
                setupTabs()
            } else {
                showPlaceholderFragment()
            }
        })
    }
    /**
     * Asks the adapter for the fragment at a position, which also finds pages the child
     * FragmentManager restored. Returns null until setupTabs installs an adapter.
     */
    private fun getPageFragment(position: Int): Fragment? {
        val pager = view?.findViewById<ViewPager>(R.id.questionsViewPager)!!
        return pager.adapter?.instantiateItem(pager, position) as? Fragment
    }
    override fun navigateToCrmLs(crmLs: CrmLS, show: Boolean) {
        viewModel.navigateToCrmLs(crmLs, show)
    }
    private fun showPlaceholderFragment() {
        view?.findViewById<View>(R.id.appBarLayoutQuestions)!!.makeGone()
        view?.findViewById<View>(R.id.questionsToolbar)!!.makeGone()
        view?.findViewById<View>(R.id.questionsViewPager)!!.makeGone()
        view?.findViewById<View>(R.id.containerQuestions)!!.show()
        // A QuestionFragment already in the container (restored after recreation, or added by an
        // earlier false emission) is kept, so only an empty container gets a new one.
        if (childFragmentManager.findFragmentById(R.id.containerQuestions) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.containerQuestions, QuestionFragment())
                .commit()
        }
    }
    /**
     * The category page is index 0 and QuestionsContainerFragment is index 1, the index that
     * hasUnsavedChanges and the page listener rely on.
     */
    private fun setupTabs() {
        view?.findViewById<View>(R.id.containerQuestions)!!.makeGone()
        val fragments = mutableListOf<Fragment>(
            CategoryTabFragment.create(),
            QuestionsContainerFragment.create())
        val pager = view?.findViewById<ViewPager>(R.id.questionsViewPager)!!
        // FragmentPagerAdapter calls getItem only when the child manager has no fragment for that
        // position, so after recreation the restored pages are reused instead of these new ones.
        pager.adapter = TabPagerAdapter(fragments, childFragmentManager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Each time the second page is selected, its accounts list is reloaded, but only
                // once that fragment is attached.
                if (position == 1) {
                    val questionFragment = getPageFragment(1) as? QuestionsContainerFragment
                    if (questionFragment?.isAdded == true) {
                        (getPageFragment(1) as? QuestionsContainerFragment)?.refreshAccountsList()
                    }
                }
            }
        })
        view?.findViewById<TabLayout>(R.id.questionsTabLayout)!!.also { tabLayout ->
            tabLayout.setupWithViewPager(view?.findViewById<ViewPager>(R.id.questionsViewPager))
        }
        // The redirect code is used as the page index: 0 opens categories and 1 opens the
        // questions page.
        viewModel.redirectComposed?.let {
            view?.findViewById<ViewPager>(R.id.questionsViewPager)!!.currentItem = it.code
        }
        // These observers are registered only on the tab path, so placeholder mode receives no
        // messages or push navigation. Each Event is consumed once, so a redelivered value is not
        // handled twice.
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                showErrorMessage(it)
            }
        })
        viewModel.crmLsLiveData.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { (crmLs, crmLsCount) ->
                Handler(Looper.getMainLooper()).post {
                    viewModel.navigateToCrmLs(crmLs, crmLsCount > 1)
                }
            }
        })
    }
    /**
     * Throws if there is no view; the app bar helper receives the negation of enabled.
     */
    fun setAppBarScrollEnabled(enabled: Boolean) {
        val appBar = view?.findViewById<View>(R.id.appBarLayoutQuestions)
        appBar!!.setScrollableFlag(!enabled)
    }
    /**
     * Inner so that getPageTitle can read tabTitles; the count and order come from the list built
     * in setupTabs.
     */
    private inner class TabPagerAdapter(private val fragments: MutableList<out Fragment>, fm: FragmentManager): FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
