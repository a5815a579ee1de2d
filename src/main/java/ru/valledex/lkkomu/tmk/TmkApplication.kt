/*
 * Starts Firebase and then the base application's setup, and registers the Koin modules for the
 * whole app. The application itself serves as the URL and build-config provider: appModule binds
 * the application context, cast to each interface, so injected code reads gateName, baseUrl and
 * isProd from this class.
 */
package ru.valledex.lkkomu.tmk

import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import ru.valledex.lkkcomu.BaseApplication
import ru.valledex.lkkcomu.core.di.CoreModule
import ru.valledex.lkkcomu.data.AppBuildConfigProvider
import app.di.definitions.DynamicUrlProvider
import app.di.definitions.RetrofitFactory
import ru.valledex.lkkcomu.di.DataModule
import ru.valledex.lkkcomu.ui.ScreenModule
import ru.valledex.shared.app.core.AppCoreModule
import app.di.AppModuleKt
import app.screen.di.ScreenModules

class TmkApplication : BaseApplication(), DynamicUrlProvider, AppBuildConfigProvider {
    private val appModule = module {
        // The cast succeeds only while the application context is this TmkApplication, which
        // implements both interfaces; these lambdas run on first lookup, not when the module is
        // built.
        single<DynamicUrlProvider> { applicationContext as DynamicUrlProvider }
        single<AppBuildConfigProvider> { applicationContext as AppBuildConfigProvider }
    }

    override val isProd: Boolean
        get() = BuildConfig.IS_PROD

    override fun initKoin() {
        startKoin {
            androidContext(this@TmkApplication)
            modules(
                listOf(
                    DataModule.getModule(),
                    RetrofitFactory.getModule(),
                    ScreenModule.getModule(),
                    CoreModule.getModule(),
                    appModule,
                    AppCoreModule.getModule(),
                    AppModuleKt.getModule(),
                    ScreenModules.getModule()
                )
            )
        }
    }

    override fun onCreate() {
        // Firebase is set up before the base class's onCreate, so the base setup can already use
        // it.
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    override val gateName: String
        get() = "gate_mlkcomu_tmk"
    override val baseUrl: String
        get() = "https://account.provider.example"
}
