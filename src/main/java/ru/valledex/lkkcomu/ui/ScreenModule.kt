package ru.valledex.lkkcomu.ui

import org.koin.core.module.Module

/** The screens' Koin definition objects (app/di/presentation/ScreenModule). */
object ScreenModule {

    /**
     * Hands out the definitions held in app.di.presentation.ScreenModule.
     */
    fun getModule(): Module = app.di.presentation.ScreenModule
}
