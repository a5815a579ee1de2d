package app.navigation.screens

import android.content.Context
import android.content.Intent

/**
 * Экран главной страницы приложения.
 */
object HomeScreen : BaseScreenWithServices() {

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "HomeScreen"

    /**
     * @return Интент активности из [sessionStore], запускаемой в новой задаче.
     * @param context контекст.
     */
    override fun getActivityIntent(context: Context): Intent {
        return Intent(context, sessionStore.activityClass()).apply {
            // CLEAR_TASK takes effect only together with NEW_TASK, so the activity starts as the
            // root of a fresh task with no back stack.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
