/*
 * Supplies the profile activity class to ActivityProvider callers, whatever activity type T they
 * request.
 */
package app.screen.di

import android.app.Activity
import app.di.presentation.ActivityProvider
import ru.valledex.lkkomu.tmk.view.user_main_screen.TmkUserProfileActivity

class TmkActivityProvider : ActivityProvider {
    override fun <T : Activity?> getActivityClass(): Class<out T> = TmkUserProfileActivity::class.java as Class<out T>
}
