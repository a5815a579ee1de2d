package ru.valledex.lkkomu.tmk.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.tmk.StandIn
import ru.valledex.lkkomu.tmk.view.splash_screen.TmkSplashScreenActivity
import stubs.server.StandInServer

/** Test helpers of the sign-in jobs: the app from its launcher to the login screen, and the screens' views. */
object AuthScreens {

    /** The launcher without a saved session: the splash hands over to the login host. */
    fun openLogin(): AuthorizationActivity {
        val splash = Robolectric.buildActivity(TmkSplashScreenActivity::class.java).setup()
        // The splash hands over by starting the login host with this intent.
        val next = startedBy(splash.get())
        splash.pause().stop() // as on a device, the splash leaves the navigator before the login host takes it
        return Robolectric.buildActivity(AuthorizationActivity::class.java, next).setup().get()
    }

    /** The next activity [activity] starts. */
    fun startedBy(activity: Activity): Intent {
        var next: Intent? = null
        // The intent is consumed when read, so it is captured inside the check.
        StandIn.runUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Waits until the login host shows a [T] with its view. */
    inline fun <reified T : Fragment> awaitScreen(activity: FragmentActivity, container: Int = R.id.authContainer): T {
        // The safe cast keeps waiting while the container holds some other fragment, or a T
        // without a view.
        StandIn.runUntil { (activity.supportFragmentManager.findFragmentById(container) as? T)?.view != null }
        return activity.supportFragmentManager.findFragmentById(container) as T
    }

    fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id).setText(text)

    fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
    }

    /** Waits for a shown dialog whose message holds [text]; returns the message. */
    fun awaitDialogWith(text: String): String {
        var message = ""
        StandIn.runUntil {
            val dialog = ShadowDialog.getLatestDialog()
            // Only a dialog that is still showing counts.
            message = dialog?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()
            message.contains(text)
        }
        // Dismissing it keeps a later wait from matching this same dialog again.
        ShadowDialog.getLatestDialog().dismiss()
        return message
    }

    /** Waits for a shown dialog whose message holds [text] and presses its positive button. */
    fun confirmDialogWith(text: String) {
        StandIn.runUntil {
            val dialog = ShadowDialog.getLatestDialog()
            dialog?.isShowing == true &&
                dialog.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty().contains(text)
        }
        // AppCompat and framework AlertDialogs are unrelated classes, so each is handled. Any
        // other dialog type fails the cast.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /** Waits until [activity] shows a [T] anywhere among its fragments. */
    inline fun <reified T : Fragment> awaitFragment(activity: FragmentActivity): T {
        StandIn.runUntil { find(activity.supportFragmentManager.fragments, T::class.java)?.view != null }
        return find(activity.supportFragmentManager.fragments, T::class.java)!!
    }

    /**
     * Depth-first search: each fragment is checked before its children, and the first match wins.
     */
    fun <T : Fragment> find(fragments: List<Fragment>, type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: find(it.childFragmentManager.fragments, type) }

    /** The code the stand-in server "sent by SMS" to [phone] (as the user reads it). */
    fun smsCode(server: StandInServer, phone: String): String {
        // This waits until the server has recorded a code for this phone.
        StandIn.runUntil { server.state().seed.getAsJsonObject("sms_codes")?.has(phone) == true }
        return server.state().seed.getAsJsonObject("sms_codes").get(phone).asString
    }
}
