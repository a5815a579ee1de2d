/*
 * Hosts the signed-in fragments and switches between navigation groups, each with its own
 * NavigationTab built lazily and cached for the activity's lifetime. showNavigationGroup records
 * the group, marks its bar item, makes its tab the NavigatorHolder's navigator and sends the
 * router to the group's defaultScreen. onResumeFragments attaches the current tab again and
 * onPause detaches it. When the activity is restored in a process where appIsRunning is false, it
 * restarts from the splash screen instead of building content. Back presses go first to the shown
 * fragment, then to the router's back stack, then to the presenter.
 */
package ru.valledex.lkkcomu.view.user_main_screen

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import app.core.common.ui.main.MainUserView
import app.lkk.core.LkkApplication
import app.navigation.Router
import app.navigation.tabs.NavigationGroup
import app.navigation.tabs.NavigationTab
import app.navigation.tabs.OnChangeTabListener
import app.navigation.tabs.SwitchTabCommand
import app.navigation.tabs.TabFactory
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import org.koin.android.ext.android.inject
import ru.terrakok.cicerone.NavigatorHolder
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter
import ru.valledex.lkkcomu.ui.base.BackPressHandler
import ru.valledex.lkkcomu.ui.base.Injector

/**
 * The signed-in main screen of every flavour: a fragment host driven by one navigation tab per
 * [NavigationGroup]; the flavour gives the layout and the bottom bar.
 */
abstract class CommonUserProfileActivity : MvpAppCompatActivity(), MainUserView, OnChangeTabListener {

    /**
     * Moxy fills this through the generated binder, which calls createPresenter.
     */
    @InjectPresenter
    lateinit var presenter: MainUserPresenter

    /**
     * Both are resolved lazily by Koin on first use and shared with the tabs' navigation.
     */
    private val navigatorHolder: NavigatorHolder by inject()
    private val router: Router by inject()

    /**
     * One tab per group, filled by tabOf. A recreated activity starts with an empty map.
     */
    private val tabs = HashMap<NavigationGroup, NavigationTab>()

    /** The group whose tab is shown. */
    var currentGroup: NavigationGroup? = null
        /**
         * Only showNavigationGroup changes it. It stays null until a group is first shown.
         */
        private set

    /**
     * The container the tabs put fragments into; onBackPressed also reads the shown fragment from
     * it.
     */
    @IdRes
    abstract fun getFragmentHostId(): Int

    @IdRes
    abstract fun getRootViewId(): Int

    /** Sets the content view and the bottom bar. */
    abstract fun initContent(savedInstanceState: Bundle?)

    /** Forgets what the flavour keeps for the signed-in session. */
    abstract fun resetState()

    /** Starts the app again from its splash screen. */
    abstract fun restartToSplash()

    /** Marks the bar item of [tab] as selected. */
    abstract fun selectNavTab(tab: NavigationGroup?)

    /**
     * Called by the presenter binder's providePresenter.
     */
    fun createPresenter(): MainUserPresenter = Injector.get(MainUserPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = LkkApplication.instance
        // First launch: the state is null, so content is built and the pincode proposal is
        // checked. Rotation: the state is present and the flag is already true, so content is
        // rebuilt without asking again. Restore after the process died: the state is present and
        // the flag is false, so the app restarts.
        if (savedInstanceState != null && !application.appIsRunning) {
            // The process was recreated: the session lives in memory only, so start over.
            restartToSplash()
            // Finishing and returning means initContent never runs and this activity does not stay
            // in the back stack.
            finish()
            return
        }
        // Set before initContent, so later recreations in this process pass the check above.
        application.appIsRunning = true
        initContent(savedInstanceState)
        if (savedInstanceState == null) presenter.checkPincodeProposal()
    }

    /** Shows the tab of [group] on the group's own root screen. */
    fun showNavigationGroup(group: NavigationGroup) {
        // Recorded first, so that onResumeFragments can reattach the same tab later.
        currentGroup = group
        selectNavTab(group)
        // The navigator is set before the router command, so the command runs in the new group's
        // tab rather than in the tab shown before.
        navigatorHolder.setNavigator(tabOf(group))
        router.newRootScreen(group.defaultScreen)
    }

    override fun onChangeTab(command: SwitchTabCommand) {
        // Switching tabs always lands on the group's root screen, not on where the user left it.
        showNavigationGroup(command.navigationGroup)
    }

    /**
     * getOrPut creates the tab on the first request for a group and returns the cached one after
     * that.
     */
    private fun tabOf(group: NavigationGroup): NavigationTab =
        tabs.getOrPut(group) { TabFactory.createTab(group, this, getFragmentHostId(), supportFragmentManager, this) }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Does nothing until a group has been shown.
        currentGroup?.let { navigatorHolder.setNavigator(tabOf(it)) }
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(getFragmentHostId())
        // A fragment that returns true has consumed the press, and nothing else runs.
        if ((fragment as? BackPressHandler)?.onBackPressed() == true) return
        // super.onBackPressed is never called: a non-empty back stack pops through the router, and
        // an empty one goes to the presenter.
        if (supportFragmentManager.backStackEntryCount > 0) router.exit() else presenter.goBack()
    }

    override fun onDestroy() {
        // isFinishing is false on configuration changes, so the flavour state is cleared only when
        // the screen closes for good.
        if (isFinishing) resetState()
        super.onDestroy()
    }

    /**
     * Cancelable. Retry calls retryPhoneCheck, and Close only dismisses the dialog, because its
     * listener is null.
     */
    override fun showError(throwable: Throwable) {
        AlertDialog.Builder(this)
            .setTitle(R.string.errorTitle)
            .setMessage(throwable.message ?: getString(R.string.error_message_without_args))
            .setPositiveButton(R.string.splash_retry) { _, _ -> presenter.retryPhoneCheck() }
            .setNegativeButton(R.string.splash_close, null)
            .show()
    }

    /**
     * "No" continues with the phone confirmation check. A null message uses the default proposal
     * text.
     */
    override fun showPincodeProposalDialog(message: String?) {
        AlertDialog.Builder(this)
            .setMessage(message ?: getString(R.string.pincode_proposal_message))
            .setPositiveButton(R.string.yes) { _, _ -> presenter.openApplyScreen() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.checkUserNeedConfirmPhone() }
            .show()
    }

    /**
     * OK opens the ranking dialog fragment under the tag "ranking".
     */
    override fun showRankingDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.ranking_proposal_message)
            .setPositiveButton(R.string.ok) { _, _ -> ru.valledex.lkkcomu.view.ranking.RankDialogFragment().show(supportFragmentManager, "ranking") }
            .show()
    }
}
