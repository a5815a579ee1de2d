package app.di.presentation

import android.app.Activity

/** What the signed-in session opens: the flavour's main activity. */
class SessionStore(private val activityProvider: ActivityProvider) {
    /**
     * Asks for Activity, so any activity class the provider returns is accepted.
     */
    fun activityClass(): Class<out Activity> = activityProvider.getActivityClass<Activity>()
}
