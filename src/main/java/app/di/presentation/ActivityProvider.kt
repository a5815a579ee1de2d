package app.di.presentation

import android.app.Activity

/** The flavour's main activity, opened once the user is signed in. */
interface ActivityProvider {
    /**
     * The caller chooses T; SessionStore asks for Activity.
     */
    fun <T : Activity?> getActivityClass(): Class<out T>
}
