package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import app.navigation.screens.NamedScreen
import b.o.d.d_2
import com.google.firebase.analytics.FirebaseAnalytics
import r.a.a.i.c_2

open class BaseNavigationTab(activity: d_2, fragmentManager: FragmentManager, containerId: Int) : r.a.a.h.a.b_2(activity, fragmentManager, containerId) {

    /**
     * Lazy, so the analytics instance is only obtained once a command is first applied.
     */
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(activity.applicationContext) }

    override fun e(command: c_2) {
        // Only these three command types carry a screen; a screen that is not a NamedScreen yields
        // null.
        val screenName: String? = when (command) {
            is r.a.a.i.d_2 -> (command.a() as? NamedScreen)?.screenName
            is r.a.a.i.e_2 -> (command.a() as? NamedScreen)?.screenName
            is r.a.a.i.b_2 -> (command.a() as? NamedScreen)?.screenName
            else -> null
        }
        // The screen is reported before the command runs, and only when a name was found.
        if (screenName != null) analytics.setCurrentScreen(a, screenName, null)

        super.e(command)
    }
}
