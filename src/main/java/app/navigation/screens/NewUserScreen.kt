/*
 * Activity screen that starts AuthorizationActivity for signing into an account.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity

/**
 * Экран активити для входа в учетную запись
 */
object NewUserScreen : ScreenBase()  {

    override fun getActivityIntent(context: Context)
            = Intent(context, AuthorizationActivity::class.java)
            .apply {
                // CLEAR_TASK with NEW_TASK finishes every activity already in the task, leaving
                // authorization as its root.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

    override val screenName = "NewUserViewController"
}
