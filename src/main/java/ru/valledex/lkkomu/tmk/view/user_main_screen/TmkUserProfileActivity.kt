/*
 * Hosts the main signed-in screen: it sets the layout, links the bottom navigation bar to
 * showNavigationGroup, and opens the accounts group on a fresh start. The same bar is the target
 * for the progress and input-enable toggles done through ViewUtils. A ConfigProvider is fetched
 * from Koin on first use and receives each activity result after the superclass has handled it.
 * restartToSplash clears the task and relaunches the splash activity.
 */
package ru.valledex.lkkomu.tmk.view.user_main_screen

import android.content.Intent
import android.os.Bundle
import app.activity.main.ProgressHost
import androidx.annotation.IdRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.core.app.navigation.host.NavigationTabHost
import ru.valledex.lkkcomu.ui.base.ProgressListener
import app.navigation.tabs.NavigationGroup
import common.core.app.service.ActivityResult
import common.core.app.service.ConfigProvider
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import org.koin.android.ext.android.getKoin
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.user_main_screen.CommonUserProfileActivity
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity

class TmkUserProfileActivity : CommonUserProfileActivity(), ProgressListener, ProgressHost, NavigationTabHost {

    /**
     * Resolved from Koin lazily under a lock, so the lookup runs only once, on the first
     * getService call.
     */
    private val serviceLazy: Lazy<ConfigProvider>

    @IdRes
    override fun getFragmentHostId() = R.id.fragmentHost

    @IdRes
    override fun getRootViewId() = R.id.rootView

    override fun resetState() {
    }

    init {
        serviceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ConfigProvider>()
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_user_profile)

        setupBottomNavigation()

        // If app is restored from background (saved state), then fragments are automatically
        // restored
        if (savedInstanceState == null) {
            showNavigationGroup(NavigationGroup.ACCOUNTS)
        }
    }

    override fun restartToSplash() {
        // CLEAR_TASK combined with NEW_TASK drops the existing back stack, so the splash becomes
        // the only activity in the new task.
        Intent(this@TmkUserProfileActivity, TmkSplashScreenActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            startActivity(it)
        }
    }

    fun getService(): ConfigProvider = serviceLazy.value

    fun setupBottomNavigation() {
        // Tapping the tab that is already selected does nothing.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemReselectedListener { }
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_main_accounts -> showNavigationGroup(NavigationGroup.ACCOUNTS)
                R.id.nav_main_profile -> showNavigationGroup(NavigationGroup.PROFILE)
                R.id.nav_main_support -> showNavigationGroup(NavigationGroup.ASK_QUESTION)
                else -> {
                }
            }
            // Returning false tells BottomNavigationView not to mark the tapped item as selected
            // itself; selectNavTab sets the checked item instead.
            false
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        ViewUtils.toggleProgress(findViewById<BottomNavigationView>(R.id.bottomNavigationView), visible)
    }

    override fun hideProgress() = setProgressVisible(false)

    override fun setInputEnabled(enabled: Boolean) {
        ViewUtils.toggleEnabled(findViewById<BottomNavigationView>(R.id.bottomNavigationView), enabled)
    }

    override fun selectNavTab(tab: NavigationGroup?) {
        // A null or unlisted tab maps to -1, which matches no menu item, so findItem returns null
        // and the checked item stays unchanged.
        val navItem: Int
        when (tab) {
            NavigationGroup.ACCOUNTS -> navItem = R.id.nav_main_accounts
            NavigationGroup.PROFILE -> navItem = R.id.nav_main_profile
            NavigationGroup.ASK_QUESTION -> navItem = R.id.nav_main_support
            else -> navItem = -1
        }
        val menu = findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        menu.findItem(navItem)?.isChecked = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the superclass handler; the result is wrapped and handed to the
        // ConfigProvider, which is resolved here if it was not needed before.
        getService().handleActivityResult(ActivityResult(requestCode, resultCode, data))
    }
}
