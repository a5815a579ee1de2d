/*
 * Shows the flavour's logo and hands the link that started the app to the splash presenter, which
 * loads the system settings and opens the next screen through the Cicerone router. Launch data is
 * passed only on the first creation, in a fixed order: the intent, then either payment redirect
 * data or a deep link, then the auth reset, then the deep-link handling. Between onResumeFragments
 * and onPause the activity's navigator is attached to the shared NavigatorHolder. Both error
 * dialogs cannot be cancelled, so the user must retry loading the settings or close the screen.
 */
package ru.valledex.lkkcomu.view.splash_screen

import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import app.lkk.core.ui.splash.SplashScreenView
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import org.koin.android.ext.android.inject
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter
import ru.valledex.lkkcomu.ui.base.Injector

/**
 * The launcher: shows the flavour's logo while the presenter loads the system settings, restores
 * the session and opens the login or the main screen.
 */
abstract class SplashScreenActivity : MvpAppCompatActivity(), SplashScreenView {

    /**
     * Moxy fills this field and keeps the same presenter across configuration changes.
     */
    @InjectPresenter
    lateinit var presenter: SplashScreenPresenter

    /**
     * Koin's inject() is lazy, so the holder is looked up on first use.
     */
    private val navigatorHolder: NavigatorHolder by inject()

    /**
     * Lazy, so the navigator is built on the first resume, when the fragment manager and the
     * splashContainer view exist.
     */
    private val navigator by lazy { SupportAppNavigator(this, supportFragmentManager, R.id.splashContainer) }

    /** The flavour's logo. */
    @DrawableRes
    abstract fun getLogoResId(): Int

    /**
     * Looks the presenter up through Injector by its class instead of constructing it here.
     */
    fun createPresenter(): SplashScreenPresenter = Injector.get(SplashScreenPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        findViewById<ImageView>(R.id.splashLogo).setImageResource(getLogoResId())
        // A restored state means the launch data was already passed to the retained presenter, so
        // it is not passed again, for example after a rotation.
        if (savedInstanceState == null) {
            presenter.setLaunchIntent(intent)
            // A link that opened the app: the bank page's payment return (tmkapp://) is payment
            // redirect data, the sign-on's links are deep links; a plain launcher start has no data.
            val link = intent?.dataString
            // The scheme is checked first and the else branch is skipped, so a payment return is
            // never also treated as a deep link: a "tmkapp" link goes to setPaymentRedirectData,
            // and any other link goes to setDeepLinkIntent.
            if (link != null && intent.data?.scheme == PAYMENT_RETURN_SCHEME) presenter.setPaymentRedirectData(link)
            else if (link != null) presenter.setDeepLinkIntent(intent)
            // These run after the link data is set above, so handleDeepLink sees that data.
            presenter.resetAuthIfNeeded()
            presenter.handleDeepLink()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Cicerone holds commands sent while no navigator is set and runs them once this one is
        // attached.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Removed before super.onPause so that no commands run against a paused activity.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * A null message falls back to the generic error text, and Retry calls loadSystemSettings
     * again.
     */
    override fun showError(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.errorTitle)
            .setMessage(message ?: getString(R.string.error_message_without_args))
            .setPositiveButton(R.string.splash_retry) { _, _ -> presenter.loadSystemSettings() }
            .setNegativeButton(R.string.splash_close) { _, _ -> presenter.closeScreen() }
            .setCancelable(false)
            .show()
    }

    /**
     * Same choices as showError plus a neutral button, which calls navigateToAuth.
     */
    override fun showNetworkWarning() {
        AlertDialog.Builder(this)
            .setTitle(R.string.errorTitle)
            .setMessage(R.string.networkErrorMessage)
            .setPositiveButton(R.string.splash_retry) { _, _ -> presenter.loadSystemSettings() }
            .setNeutralButton(R.string.splash_network_settings) { _, _ -> presenter.navigateToAuth() }
            .setNegativeButton(R.string.splash_close) { _, _ -> presenter.closeScreen() }
            .setCancelable(false)
            .show()
    }

    private companion object {
        /**
         * Compared exactly with the scheme of the launching link's data.
         */
        const val PAYMENT_RETURN_SCHEME = "tmkapp"
    }
}
