/*
 * Hosts the login flow in R.id.authContainer through Cicerone. Navigation commands go through the
 * Router and are carried out by the SupportAppNavigator only while it is attached between
 * onResumeFragments and onPause. On first creation the intent extras decide whether an update
 * prompt or a server error dialog is shown above the login screen.
 */
package ru.valledex.lkkcomu.view.activities

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Router
import app.navigation.screens.AuthScreen
import app.navigation.screens.GooglePlayScreen
import org.koin.android.ext.android.inject
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.ui.base.BackPressHandler

/**
 * The login host: opens the login screen ([AuthScreen]) and the screens it leads to. When the
 * server asked for a newer app version ([NEED_UPDATE_EXTRA]) it offers the store first.
 */
class AuthorizationActivity : AppCompatActivity() {

    private val navigatorHolder: NavigatorHolder by inject()
    private val router: Router by inject()

    /**
     * Lazy, so the navigator is built on the first resume with a ready fragment manager.
     */
    private val navigator by lazy { SupportAppNavigator(this, supportFragmentManager, R.id.authContainer) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorization)
        // Only on first creation. After a recreation the fragment manager restores the screen, and
        // the dialogs are not shown again.
        if (savedInstanceState == null) {
            // Issued before any navigator is attached, so NavigatorHolder keeps the command until
            // onResumeFragments sets one.
            router.newRootScreen(AuthScreen)
            // The update request wins. The error in LORLAVAN_EXCEPTION_EXTRA is shown only when no
            // update is asked for, and only if it is an ApiException.
            if (intent.getBooleanExtra(NEED_UPDATE_EXTRA, false)) {
                showUpdateDialog(intent.getStringExtra(UPDATE_MESSAGE_EXTRA))
            } else {
                (intent.getSerializableExtra(LORLAVAN_EXCEPTION_EXTRA) as? ApiException)?.let(::showLorlavanError)
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Attached here and removed in onPause, so commands issued while the activity is paused
        // wait instead of touching a stopped fragment manager.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.authContainer)
        // The current fragment gets the first say. If it is missing, is not a BackPressHandler or
        // returns false, the router exits.
        if ((fragment as? BackPressHandler)?.onBackPressed() == true) return
        router.exit()
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the store button.
     */
    private fun showUpdateDialog(message: String?) {
        AlertDialog.Builder(this)
            .setMessage(message ?: getString(R.string.update_app_message))
            .setPositiveButton(R.string.goToStore) { _, _ -> router.navigateTo(GooglePlayScreen) }
            .setCancelable(false)
            .show()
    }

    /**
     * The OK button has no action and only closes the dialog.
     */
    private fun showLorlavanError(exception: ApiException) {
        AlertDialog.Builder(this)
            .setTitle(R.string.errorTitle)
            .setMessage(exception.message ?: getString(R.string.error_message_without_args))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    companion object {
        const val NEED_UPDATE_EXTRA = "NEED_UPDATE_EXTRA"
        const val UPDATE_MESSAGE_EXTRA = "UPDATE_MESSAGE_EXTRA"
        const val LORLAVAN_EXCEPTION_EXTRA = "LORLAVAN_EXCEPTION_EXTRA"
    }
}
