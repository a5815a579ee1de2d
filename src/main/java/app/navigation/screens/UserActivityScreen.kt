package app.navigation.screens

import android.content.Context
import android.content.Intent

/**
 * Экран пользовательской активности.
 * @param intent Интент, дополнительные данные которого передаются в запускаемую активность.
 */
class UserActivityScreen(private val intent: Intent? = null) : BaseScreenWithServices() {

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "UserActivityScreen"

    /**
     * @return Интент активности из [sessionStore].
     * @param context контекст.
     */
    override fun getActivityIntent(context: Context): Intent {
        // Only the extras of the passed intent are copied. Its action, data and flags are not
        // used, and a null intent adds no extras.
        return Intent(context, sessionStore.activityClass()).apply {
            intent?.let { putExtras(it) }
        }
    }
}
