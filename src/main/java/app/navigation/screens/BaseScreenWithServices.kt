/*
 * Base for screens that build their fragment from injected services: configProvider comes from
 * injectLazy and is read through its value, while sessionStore is fetched during construction.
 */
package app.navigation.screens

import app.di.presentation.AnalyticsProvider
import app.di.presentation.ProfileScreenFactory
import app.di.presentation.SessionStore
import ru.valledex.lkkcomu.ui.base.Injector

abstract class BaseScreenWithServices : ScreenBase() {

    val configProvider = Injector.injectLazy(ProfileScreenFactory::class.java)
    val sessionStore: SessionStore = Injector.get(SessionStore::class.java)
    private val analyticsProvider = Injector.injectLazy(AnalyticsProvider::class.java)

}
