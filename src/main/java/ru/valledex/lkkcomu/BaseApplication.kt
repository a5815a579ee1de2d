package ru.valledex.lkkcomu

import app.di.definitions.DynamicUrlProvider
import app.lkk.core.LkkApplication
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * Base of the flavours' applications: the flavour names its server ([baseUrl], [gateName]) and its
 * Koin modules ([initKoin]); the base starts logging and DI.
 */
abstract class BaseApplication : LkkApplication(), DynamicUrlProvider {

    abstract val isProd: Boolean

    /** The gate (path) of the flavour on the account server. */
    abstract val gateName: String

    /** The account server of the flavour. */
    abstract val baseUrl: String

    abstract fun initKoin()

    override fun onCreate() {
        super.onCreate()
        // A tree planted earlier is kept, and no second one is added, so lines are not logged
        // twice.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        // the global RxJava error handler: errors no subscriber takes are logged, not thrown
        RxJavaPlugins.setErrorHandler { Timber.e(it) }
        // Koin starts after logging and the error handler, so its failures are logged. isStarted
        // is set only once initKoin has returned.
        initKoin()
        isStarted = true
    }

    /** The server the requests go to: the [BASE_URL_PROPERTY] setting when given, else [baseUrl]. */
    override fun getDynamicBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: baseUrl

    /**
     * The gate name doubles as the base path of every request.
     */
    override fun getBasePath(): String = gateName

    companion object {
        /** JVM property that points the app at another server (the tests' stand-in on localhost). */
        const val BASE_URL_PROPERTY = "app.baseUrl"
    }
}
