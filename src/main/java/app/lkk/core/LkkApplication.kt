package app.lkk.core

import android.app.Application

/**
 * The application as the screens see it: the running instance and what has been started in this
 * process.
 */
abstract class LkkApplication : Application() {

    /** True once the application has finished its own start (DI, logging). */
    var isStarted: Boolean = false
        protected set

    /** True while a signed-in main screen has been opened in this process. */
    var appIsRunning: Boolean = false

    override fun onCreate() {
        // Set before super.onCreate(), so code run during the platform's start can already read
        // instance.
        instance = this
        super.onCreate()
    }

    companion object {
        @JvmStatic
        lateinit var instance: LkkApplication
            private set
    }
}
