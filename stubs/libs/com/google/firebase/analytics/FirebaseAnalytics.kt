// Stand-in for Firebase Analytics (com.google.firebase.analytics), not served by Maven Central: an
// analytics service is not rebuilt here. Only the members this app calls: the current screen is
// kept and written to the log, and nothing is sent anywhere.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.util.Log

class FirebaseAnalytics private constructor() {

    /** The last screen reported through setCurrentScreen, or null before the first. */
    var currentScreen: String? = null
        private set

    /** Names the screen shown in the activity; without a class override the activity's class is used. */
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        currentScreen = screenName
        Log.d("FirebaseAnalytics", "screen $screenName (${screenClassOverride ?: activity.javaClass.simpleName})")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
