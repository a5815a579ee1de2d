package ru.valledex.lkkomu.tmk

import account.info.AccountItemFragment
import accounts.tabs.AccountsFragment
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity
import stubs.server.StandInServer

/**
 * Test helper for the jobs after sign-in: the app started from its launcher and signed in with the
 * seed user on the login screen, the screen its main host shows, account cards and dialogs.
 */
object MainScreen {

    /** Starts the app, signs in with the seed user and returns the main screen (Accounts tab). */
    fun signIn(server: StandInServer): TmkUserProfileActivity {
        // The splash screen hands over to the login screen by starting it.
        val launch = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup()
        val toAuth = next(launch.get())
        // The splash is paused and stopped before the next activity starts, as when it is left.
        launch.pause().stop()
        val login = Robolectric.buildActivity(AuthorizationActivity::class.java, toAuth).setup()
        val auth = login.get()
        StandIn.runUntil { auth.supportFragmentManager.findFragmentById(R.id.authContainer)?.view != null }
        val user = server.state().user()
        auth.findViewById<EditText>(R.id.authInEditTextLogin).setText(user.get("login").asString)
        auth.findViewById<EditText>(R.id.authInEditTextPassword).setText(user.get("password").asString)
        auth.findViewById<View>(R.id.authInBtnLogin).performClick()
        // After a login, the login screen starts the main screen; that intent is reused to build
        // it.
        val toMain = next(auth)
        login.pause().stop()
        return Robolectric.buildActivity(TmkUserProfileActivity::class.java, toMain).setup().get()
    }

    fun next(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes the intent. also keeps it only once it is non-null.
        StandIn.runUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Waits until the main host shows a screen of type [T] with its view, and returns it. */
    inline fun <reified T : Fragment> shown(main: FragmentActivity): T {
        StandIn.runUntil { (main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as? T)?.view != null }
        return main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as T
    }

    /** Waits for the account card of [accountNumber] on the Accounts tab and returns it. */
    internal fun card(main: FragmentActivity, accountNumber: String): AccountItemFragment {
        val accounts = shown<AccountsFragment>(main)
        var card: AccountItemFragment? = null
        StandIn.runUntil {
            // The card is matched by the number in its arg_account argument and must have its
            // view.
            card = accounts.childFragmentManager.fragments.filterIsInstance<AccountItemFragment>().firstOrNull {
                it.arguments?.getParcelable<Account>("arg_account")?.accountNumber == accountNumber && it.view != null
            }
            card != null
        }
        return card!!
    }

    /** Waits for a showing dialog whose texts (title, message, buttons) include [text], and returns it. */
    fun dialogWith(text: String): Dialog {
        StandIn.runUntil {
            // A shown dialog has a window. Texts are joined with newlines, so a substring of one
            // view's text matches.
            ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(text) }
        }
        // If several dialogs match, the most recently shown one is returned.
        return ShadowDialog.getShownDialogs().last { it.isShowing && texts(it.window!!.decorView).contains(text) }
    }

    /** Presses a button ([DialogInterface.BUTTON_POSITIVE], ...) of a dialog the screens show. */
    fun press(dialog: Dialog, which: Int) {
        (dialog as AlertDialog).getButton(which).performClick()
        // Gives the press's handler time to run before the caller checks its effect.
        StandIn.settle(300)
    }

    /** The texts of the view and of all views inside it, one a line. */
    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "\n"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /** Waits until the list shows at least [count] rows and returns the row at [position]. */
    fun row(list: RecyclerView, position: Int, count: Int = position + 1): View {
        // Laid out on every pass, since view holders exist only after a layout. Rows below 4000 px
        // get none, and the wait never ends.
        StandIn.runUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            (list.adapter?.itemCount ?: 0) >= count && list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
