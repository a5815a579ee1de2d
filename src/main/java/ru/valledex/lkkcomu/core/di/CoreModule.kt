/*
 * Koin module of app-wide singletons: one Router, a Cicerone built around that same Router, its
 * NavigatorHolder, the scheduler provider and a session store.
 */
package ru.valledex.lkkcomu.core.di

import app.di.definitions.EmptyHolderDefinition
import app.di.presentation.SessionStore
import app.navigation.Router
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.valledex.lkkcomu.ui.base.AppSchedulerProvider
import ru.valledex.lkkcomu.ui.base.SchedulerProvider

/** Navigation and threading shared by every screen. */
object CoreModule {

    fun getModule(): Module = module {
        single<Router>(definition = EmptyHolderDefinition)
        // Built from the Router singleton above, so the router and the NavigatorHolder share one
        // Cicerone.
        single { Cicerone.create(get<Router>()) }
        single<NavigatorHolder> { get<Cicerone<Router>>().navigatorHolder }
        single<SchedulerProvider> { AppSchedulerProvider() }
        // The constructor argument is resolved by type from the loaded modules.
        single { SessionStore(get()) }
    }
}
