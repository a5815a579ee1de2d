/*
 * Cicerone navigator that reports the target screen name to Firebase Analytics before carrying out
 * each navigation command.
 */
package app.navigation.tabs

import androidx.fragment.app.FragmentManager
import app.navigation.screens.NamedScreen
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.BackTo

open class BaseNavigationTab(activity: FragmentActivity, fragmentManager: FragmentManager, containerId: Int) : SupportAppNavigator(activity, fragmentManager, containerId) {

    /**
     * Created on first use, so the analytics instance is fetched only when a command with a named
     * screen arrives.
     */
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(activity.applicationContext) }

    override fun applyCommand(command: Command) {
        // Only Forward, Replace and BackTo carry a target screen; any other command, or a screen
        // not implementing NamedScreen, yields null, so nothing is reported.
        val screenName: String? = when (command) {
            is Forward -> (command.screen as? NamedScreen)?.screenName
            is Replace -> (command.screen as? NamedScreen)?.screenName
            is BackTo -> (command.screen as? NamedScreen)?.screenName
            else -> null
        }
        if (screenName != null) analytics.setCurrentScreen(activity, screenName, null)

        // Reporting never replaces navigation: every command still reaches SupportAppNavigator,
        // named or not.
        super.applyCommand(command)
    }
}
